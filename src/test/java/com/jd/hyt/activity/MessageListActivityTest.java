/*
 * Robolectric tests of the message list. The screen is opened through MessageListActivity.launch
 * from a plain caller activity, and a per-test mock dispatcher replies from a path-keyed map while
 * recording calls. The tests cover the quick-news header, routing a message tap by its push type,
 * the read mark, delete with confirmation on server success and failure, the guest case, live
 * rooms and a push-started screen. Rows are laid out by hand before they are read, because no
 * layout pass happens on its own.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.live.LiveActivity;
import com.jd.hyt.live.LiveData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Call log in arrival order; the first test compares it as a whole, so an extra or reordered
     * call fails that test.
     */
    private final List<String> sent = new ArrayList<>();

    /** Answers each path with its JSON; records "path?query" of each call. */
    private void answer(Map<String, String> bodies) {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String id = request.getRequestUrl().queryParameter("id");
                // Only the id query value is kept, so a read call for message 11 is logged as
                // "/notice/msgRead?id=11" and any other query parameters are dropped.
                sent.add(id == null ? path : path + "?id=" + id);
                String body = bodies.get(path);
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
    }

    /**
     * Two messages: 11 is unread (isread 0) with push type 1 and a web address, 12 is read with
     * push type 2 and the content "100,200".
     */
    private static final String MESSAGES = "{\"data\":{\"data\":["
            + "{\"id\":11,\"pushType\":1,\"pushContent\":\"https://news.example/p\",\"isread\":0,\"title\":\"上新\"},"
            + "{\"id\":12,\"pushType\":2,\"pushContent\":\"100,200\",\"isread\":1,\"title\":\"好货\"}]}}";

    private MessageListActivity open(Map<String, String> bodies) {
        answer(bodies);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent comes from the screen's own launch method, so the tests use whatever extras
        // it sets.
        MessageListActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        // Runs the queued list replies so the rows exist before the test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View row(MessageListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.message_recycler_view);
        list.measure(0, 0);
        // A manual measure and a 480 by 1600 layout make the RecyclerView bind its view holders;
        // without them no holder exists to find.
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsNewsAndMessagesRoutesByPushTypeMarksReadAndDeletes() {
        rule.signIn("shop1");
        Map<String, String> bodies = new TreeMap<>();
        bodies.put("/quickNewsSwitch/getSwitch", "{\"status\":200,\"data\":1}");
        bodies.put("/quickNews/getList", "{\"data\":{\"data\":[{\"id\":\"9\",\"title\":\"春季快讯\",\"subTitle\":\"新品\"}]}}");
        bodies.put("/notice/msgList", MESSAGES);
        bodies.put("/notice/msgRead", "{}");
        bodies.put("/notice/msgDel", "{}");
        MessageListActivity screen = open(bodies);

        // The quick-news switch answers 1, so the header shows and carries the first quick-news
        // title.
        assertEquals("春季快讯", ((TextView) screen.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kuaibao_layout).getVisibility());
        assertEquals("上新", ((TextView) row(screen, 0).findViewById(R.id.title_view)).getText().toString());

        row(screen, 0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Push type 1 opens its content as a web page address.
        assertEquals("https://news.example/p", ((AppToH5Bean) web.getSerializableExtra("data")).getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // After the read reply is handled, the unread message's red dot is hidden.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.red_dot).getVisibility());

        row(screen, 1).performClick();
        Intent skus = shadowOf(screen).getNextStartedActivity();
        assertEquals(MsgSkuListActivity.class.getName(), skus.getComponent().getClassName());
        // Push type 2 opens the goods list keyed by the message id 12, not by the content
        // "100,200".
        assertEquals(12L, skus.getLongExtra("mId", -1));

        row(screen, 1).findViewById(R.id.delete_view).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Delete asks for confirmation first; only the positive button sends the delete call.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消息删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted message is dropped, leaving one of the two rows.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.message_recycler_view)).getAdapter().getItemCount());
        // the read mark goes only for the unread message
        assertEquals(List.of("/quickNewsSwitch/getSwitch", "/quickNews/getList", "/notice/msgList",
                "/notice/msgRead?id=11", "/notice/msgDel?id=12"), sent);
    }

    @Test
    public void aLiveMessageOpensTheRoomTheServerAnswers() throws Exception {
        rule.signIn("shop1");
        Map<String, String> bodies = new TreeMap<>();
        bodies.put("/notice/msgList", "{\"data\":{\"data\":[{\"id\":13,\"pushType\":5,\"pushContent\":\"88\",\"isread\":1}]}}");
        // The live-info reply supplies the room id and title handed to the live screen.
        bodies.put("/marketPop/getLiveInfo", "{\"status\":200,\"data\":{\"mLiveRoomId\":\"88\",\"title\":\"新品直播\",\"liveState\":1,\"live\":true}}");
        MessageListActivity screen = open(bodies);

        row(screen, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        LiveData room = (LiveData) live.getSerializableExtra("liveData");
        assertEquals("88", room.getmLiveRoomId());
        assertEquals("新品直播", room.getTitle());
        RecordedRequest asked;
        do {
            asked = rule.server.takeRequest();
        } while (!asked.getPath().startsWith("/marketPop/getLiveInfo"));
        // The pin is the signed-in name and liveId is the message's content, 88.
        assertEquals("shop1", asked.getRequestUrl().queryParameter("pin"));
        assertEquals("88", asked.getRequestUrl().queryParameter("liveId"));
    }

    @Test
    public void signedOutTapsOpenTheLoginScreenAndMarkNothing() {
        Map<String, String> bodies = new TreeMap<>();
        bodies.put("/notice/msgList", MESSAGES);
        MessageListActivity screen = open(bodies);

        row(screen, 0).performClick();
        // A signed-out tap on a row opens login instead of routing by push type.
        assertEquals(LoginActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        row(screen, 1).findViewById(R.id.delete_view).performClick();
        // The delete button also sends a guest to login, with no confirm dialog.
        assertEquals(LoginActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.red_dot).getVisibility());
        // The unread row keeps its dot, and no read call was made for it.
        assertEquals(false, sent.contains("/notice/msgRead?id=11"));
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheMessage() {
        rule.signIn("shop1");
        Map<String, String> bodies = new TreeMap<>();
        // msgDel is left unmapped, so its 404 is the refused delete.
        bodies.put("/notice/msgList", MESSAGES);
        MessageListActivity screen = open(bodies);

        row(screen, 0).findViewById(R.id.delete_view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消息删除失败", ShadowToast.getTextOfLatestToast());
        // On failure both messages stay in the list.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.message_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aPushForAMessagesGoodsOpensThatList() {
        // An empty map, so every call this screen makes gets a 404.
        answer(new TreeMap<>());
        // as the push receiver's notification starts the screen
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("url", "12").putExtra("msgId", 7761L);
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, push).setup().get();

        Intent skus = shadowOf(screen).getNextStartedActivity();
        assertEquals(MsgSkuListActivity.class.getName(), skus.getComponent().getClassName());
        // The url extra "12" becomes the mId of the goods list, separate from the msgId 7761.
        assertEquals(12L, skus.getLongExtra("mId", -1));
    }
}
