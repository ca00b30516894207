/*
 * Opens the article list the way a caller does, through FwsListActivity.start with a type number.
 * The test then checks that the type travels through the intent into the JSON body of the getList
 * request, and that the returned articles fill the list in order. The answer nests the articles
 * three levels deep under data, and the second article leaves out optional fields.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FwsListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheArticlesOfTheTypeTheMeTabHandsIt() throws Exception {
        rule.json("{\"data\":{\"data\":{\"data\":[{\"id\":\"7\",\"title\":\"服务商招募\",\"subTitle\":\"加入我们\",\"publishTime\":\"2024-03-01\",\"isRead\":0},"
                + "{\"id\":\"8\",\"title\":\"结算说明\",\"isRead\":1}]}}}");
        // Only created, not set up: start() just needs an activity to record the launched intent
        // on.
        Activity me = Robolectric.buildActivity(Activity.class).get();
        FwsListActivity.start(me, 2);
        Intent intent = shadowOf(me).getNextStartedActivity();
        FwsListActivity screen = Robolectric.buildActivity(FwsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest asked = rule.server.takeRequest();
        assertEquals("/fwsArticle/getList", asked.getRequestUrl().encodedPath());
        // The type 2 passed to start() arrives as the body's integer "type" field.
        assertEquals(2, new JSONObject(asked.getBody().readUtf8()).getInt("type"));
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        // A manual measure and layout is what creates the view holders that
        // findViewHolderForAdapterPosition returns.
        list.layout(0, 0, 480, 1600);
        // The second article has no subTitle or publishTime and has isRead 1, yet it still gets
        // its own row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("服务商招募", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("2024-03-01", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("结算说明", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_tv)).getText().toString());
    }
}
