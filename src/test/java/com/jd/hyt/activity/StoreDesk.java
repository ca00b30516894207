package com.jd.hyt.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;

/**
 * The store screens under test: the server's answers by path (404 for other paths) and the bodies
 * it was sent, the screen opened as its caller opens it, and what that screen shows and opens.
 */
final class StoreDesk extends Dispatcher {
    static final String LIST = "/gc/getClockShopList";
    static final String STORES = "{\"status\":200,\"data\":{\"data\":[{\"id\":1,\"storeId\":101,\"name\":\"东城店\","
            + "\"shopaddressdetail\":\"东城路1号\",\"phone\":\"13800000000\",\"tgmv\":\"300\",\"levelId\":\"2\"}]}}";

    private final Map<String, String> answers = new HashMap<>();
    private final List<String[]> asked = new CopyOnWriteArrayList<>();
    Activity screen;

    /** Answers the store list with one store and the pin-city call with nothing. */
    StoreDesk(ServerRule rule) {
        rule.server.setDispatcher(this);
        on(LIST, STORES).on("/gc/getPinCity", "{\"status\":200,\"data\":{}}");
    }

    StoreDesk on(String path, String json) {
        answers.put(path, json);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        asked.add(new String[]{path, request.getBody().readUtf8()});
        String body = answers.get(path);
        return body == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The body of the last request to this path, null if none. */
    String last(String path) {
        String body = null;
        for (String[] a : asked) {
            body = a[0].equals(path) ? a[1] : body;
        }
        return body;
    }

    /** Opens the screen that the caller's start call names, with its extras. */
    <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        screen = Robolectric.buildActivity(type, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(screen);
    }

    /** A row of a list on the screen, or the view of that row with this id (0: the row). */
    View row(int list, int position, int id) {
        View row = UserTaps.row((RecyclerView) screen.findViewById(list), position);
        return id == 0 ? row : row.findViewById(id);
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen the last tap opened. */
    Intent next() {
        return shadowOf(screen).getNextStartedActivity();
    }
}
