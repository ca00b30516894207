/*
 * Drives the live-room screen under Robolectric against a mock web server that answers the goods
 * request for room 88 and, when asked, the room-token request. Each test starts the screen through
 * open, which installs the server's answers, turns a JSON room description into the intent's
 * extra, starts the activity and drains the main looper. The assertions then read the goods-bag
 * count, the started goods screen and the latest toast. One test holds the network back with a
 * test scheduler, and the last calls the room login helper directly against a failing server.
 */
package com.jd.hyt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.bean.LiveFloorDataBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Opens room 88 (live or a replay) as its caller does; the server has these goods and, or not, a room token. */
    private LiveActivity open(boolean live, final String goods, final boolean token) {
        // Default details are a playback address on the mock server, a title, a host name and two
        // picture fields; the four-argument overload appends room id 88, liveState 1 and the live
        // flag to them.
        return open(live, goods, token, "\"mUrl\":\"" + rule.server.url("/replay.m3u8") + "\",\"title\":\"新品直播\",\"name\":\"主播\",\"hostImg\":\"h\",\"imgUrl\":\"i\"");
    }

    /** As above, with the room's own details (playback address, title, host, pictures) as given. */
    private LiveActivity open(boolean live, final String goods, final boolean token, String details) {
        // The dispatcher is replaced on every open, so the latest call decides the answers for all
        // later requests; any request not matched gets an empty JSON object.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String body = "{}";
                // goods is spliced raw into the data array: two objects give a two-item list, and
                // an empty string gives an empty array.
                if (r.getPath().startsWith("/live/getSkusByLiveId?liveId=88")) {
                    body = "{\"data\":[" + goods + "]}";
                } else if (token && "livesoa_room_token".equals(r.getRequestUrl().queryParameter("functionId"))) {
                    assertEquals("{\"liveId\":88}", r.getRequestUrl().queryParameter("body"));
                    body = "{\"success\":true,\"data\":\"" + rule.server.url("/room") + "\"}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        // details is spliced ahead of the fixed fields, so it must be comma-separated JSON members
        // without braces.
        LiveData room = new Gson().fromJson("{" + details + ",\"mLiveRoomId\":\"88\",\"liveState\":1,\"live\":" + live + "}", LiveData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("liveData", room);
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // Drains posted main-thread work so answers handed to the main looper are applied before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TextView goodsBag(LiveActivity activity) {
        // The bag is the first child of the video container, and its text is the goods count.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.video_view_new)).getChildAt(0);
    }

    @Test
    public void aReplayShowsItsGoodsBagWhichOpensTheGoodsAndSharesWithTheRoomToken() {
        LiveActivity activity = open(false, "{\"sku\":1,\"goodsName\":\"甲\"},{\"sku\":2,\"goodsName\":\"乙\"}", true);
        assertEquals("新品直播", ((TextView) activity.findViewById(R.id.name_tv_view)).getText().toString());
        assertEquals("2", goodsBag(activity).getText().toString());

        UserTaps.tap(goodsBag(activity));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveGoodsActivity.class.getName(), goods.getComponent().getClassName());
        LiveFloorDataBean.DataBeanX.DataBean bag = (LiveFloorDataBean.DataBeanX.DataBean) goods.getSerializableExtra("dataBean");
        assertEquals(2, bag.getLive().getSkuInfoList().size());

        UserTaps.tap(activity.findViewById(R.id.share_btns));
        // No toast at all means the share went ahead with the token from the server.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyBagAndAShareWithoutTheRoomTokenSayWhy() {
        LiveActivity activity = open(true, "", false);
        UserTaps.tap(goodsBag(activity));
        assertEquals("主播正在备货中~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        UserTaps.tap(activity.findViewById(R.id.share_btns));
        assertEquals("数据异常 ,稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGoodsBagTappedBeforeTheGoodsAnswerSaysTheHostIsStillStocking() {
        TestScheduler network = new TestScheduler();
        // Io-scheduled work now waits on network until triggerActions, so the bag can be tapped
        // while the goods request is still pending.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        // One pass for a live room and one for a replay, both on the same held scheduler.
        for (boolean live : new boolean[] {true, false}) {
            LiveActivity activity = open(live, "{\"sku\":1,\"goodsName\":\"甲\"}", true);
            ShadowToast.reset();
            UserTaps.tap(goodsBag(activity));
            assertEquals("主播正在备货中~", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Releases the held request, then drains the main looper so the answer reaches the
            // screen and the bag shows one item.
            network.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1", goodsBag(activity).getText().toString());
        }
    }

    @Test
    public void aRoomWithoutTitleAvatarOrPlaybackAddressSharesWithoutError() {
        // Only the host name and picture are given; with no title, host picture or playback
        // address the share must still raise no toast.
        LiveActivity activity = open(false, "", true, "\"name\":\"主播\",\"imgUrl\":\"i\"");
        UserTaps.tap(activity.findViewById(R.id.share_btns));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRoomLoginSendsNoContentWithoutTheSecretAndARefusalAnswersAFailure() throws Exception {
        rule.server.enqueue(new MockResponse().setResponseCode(500));
        // One-element array so the anonymous callback can record its answer; null means it never
        // answered.
        final Boolean[] answered = {null};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LiveAuth("pin-1", activity).getTokenForSimple("88", new LiveAuth.GetTokenCallback() {
            @Override
            public void onResult(boolean isSuccess, String errorInfo, TokenLiveBean respToken) {
                answered[0] = isSuccess;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest sent = rule.server.takeRequest();
        assertEquals("liveauth", sent.getRequestUrl().queryParameter("functionId"));
        assertEquals("", sent.getRequestUrl().queryParameter("body"));
        assertTrue(sent.getRequestUrl().queryParameter("sign").length() > 0);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Boolean.FALSE rather than null shows the callback was called, and with failure.
        assertEquals(Boolean.FALSE, answered[0]);
    }
}
