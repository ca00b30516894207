/*
 * Drives the daily flash-sale screen against a mock server that answers by path from a map and
 * records what was sent to each path. The screen loads the goods list, a coupon list and a
 * floating campaign layer. The tests check the countdown, coupon receiving with and without
 * sign-in, opening a product as a detail or a web page, and the empty and row-style cases. Tests
 * change answers before open() to vary a reply.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.mall.ProductDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DailyRushedActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** Answers by path; what a screen asks and nothing here knows gets 404. */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Last query and body seen per encoded path, joined by one space; a later request to the same
     * path overwrites it.
     */
    private final Map<String, String> sent = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // answers reach the screen through the main looper, after it is built, as in the app
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        // remainingTime 3723000 ms is 3723 s, which is 1 h 2 min 3 s. The first item is a purchase
        // product and the second a commission one.
        answers.put("/manySkuAct/getList", "{\"status\":200,\"data\":{\"actType\":1,\"id\":7,\"remainingTime\":3723000,\"goodsList\":["
                + "{\"sku\":\"1001\",\"ifPurchase\":true,\"nowPrice\":\"9.9\",\"stationPrice\":\"12.5\"},"
                + "{\"sku\":\"1002\",\"ifCommission\":true,\"goodsName\":\"Tea\",\"nowPrice\":\"18\",\"stationPrice\":\"20\"}]}}");
        // One coupon not yet received (isReceive 0), under couponPutId 55, which the receive
        // request must send back.
        answers.put("/confCoupon/getCoupon", "{\"status\":200,\"data\":{\"couponPutId\":55,\"crStyle\":2,\"couponList\":["
                + "{\"ckey\":\"k1\",\"cname\":\"c1\",\"cpCode\":\"p1\",\"isReceive\":0,\"quota\":\"10\",\"crStyle\":2}]}}");
        // The layer image points at the mock server, and since no answer exists for that path the
        // fetch gets 404.
        answers.put("/manySkuAct/getCoupon", "{\"status\":200,\"data\":[{\"img\":\"" + rule.server.url("/float.png")
                + "\",\"url\":\"https://campaign.test/page\"}]}");
        answers.put("/confCoupon/couponReceive", "{\"status\":200,\"msg\":\"领取成功\"}");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves out the query string, so lookups match however the query
                // varies.
                String path = request.getRequestUrl().encodedPath();
                // When a request has no query, query() is null and the stored string starts with
                // "null".
                sent.put(path, request.getRequestUrl().query() + " " + request.getBody().readUtf8());
                String body = answers.get(path);
                // Paths without an entry in answers get a 404 instead of a body.
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
    }

    /** As MainNewActivity opens it: DailyRushedActivity.start(this, 0, 0, null, -1). */
    private DailyRushedActivity open() {
        // Extras as the screen is opened from the main screen, with the sale data extra explicitly
        // null.
        Intent intent = new Intent().putExtra("pos", 0).putExtra("time", 0L).putExtra("data", (java.io.Serializable) null)
                .putExtra("mId", -1).putExtra("HIDE_TOP_NAVIGATION_BAR", true).putExtra("HIDE_TOP_MAIN_BAR", true);
        DailyRushedActivity activity = Robolectric.buildActivity(DailyRushedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A second idle lets requests made while handling the first replies, such as the layer
        // asked with the sale's id, get their answers too.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Lays the list out 3000 px tall so the rows asked for have view holders;
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Comparing parsed JSON ignores key order and whitespace in request bodies.
     */
    private static JsonElement json(String text) {
        return new JsonParser().parse(text);
    }

    private static String text(DailyRushedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void flashSaleListCountdownCouponsLayerAndProducts() {
        rule.signIn("shop1");
        DailyRushedActivity activity = open();
        assertTrue(sent.get("/manySkuAct/getList").startsWith("tabId=0&actType=1&"));
        // split with a limit of 2 keeps everything after the first space, which is the request
        // body.
        assertEquals(json("{\"modelType\":2}"), json(sent.get("/confCoupon/getCoupon").split(" ", 2)[1]));

        RecyclerView goods = activity.findViewById(R.id.recycle_view);
        // The commission product shows nowPrice 18 with a currency sign.
        assertEquals("¥18", ((TextView) row(goods, 1).findViewById(R.id.new_price_view)).getText().toString());
        // 3723 s less the first tick, which runs at once
        assertEquals("01:02:02", text(activity, R.id.tv_miaosha_shi) + ":" + text(activity, R.id.tv_miaosha_minter) + ":" + text(activity, R.id.tv_miaosha_second));
        // Two more seconds of looper time take the countdown from 01:02:02 to 01:02:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00", text(activity, R.id.tv_miaosha_second));

        // floating campaign layer (asked for with the sale's id) opens its page
        assertEquals(json("{\"mid\":7}"), json(sent.get("/manySkuAct/getCoupon").split(" ", 2)[1]));
        View layer = activity.findViewById(R.id.floating_view);
        // The layer shows even though its image got 404, and clicking it opens the campaign URL in
        // a web page.
        assertEquals(View.VISIBLE, layer.getVisibility());
        layer.performClick();
        assertEquals("https://campaign.test/page", ((AppToH5Bean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).getUrl());
        activity.findViewById(R.id.widget_home_close).performClick();
        assertEquals(View.GONE, layer.getVisibility());

        // coupon received
        RecyclerView coupons = activity.findViewById(R.id.coupon_recycle_view);
        // The coupon row's button starts with the not-yet-received label because isReceive is 0.
        TextView receive = row(coupons, 0).findViewById(R.id.receive_btn);
        assertEquals("立即领取", receive.getText().toString());
        receive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The receive body carries the coupon's ckey and cpCode with the couponPutId of the list.
        assertEquals(json("{\"ckey\":\"k1\",\"couponPutId\":55,\"cpCode\":\"p1\"}"), json(sent.get("/confCoupon/couponReceive").split(" ", 2)[1]));
        assertEquals("已领取", receive.getText().toString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // share: the share SDK's stand-in has no channel, so nothing opens
        activity.findViewById(R.id.share_btn).performClick();

        // a purchase product opens its own detail page, a commission one its web page
        row(goods, 0).performClick();
        // The purchase product (ifPurchase) opens the native product detail page with its sku.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("skuId"));
        row(goods, 1).performClick();
        AppToH5Bean web = (AppToH5Bean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
        // The commission product (ifCommission) opens a web page whose URL is built from its sku,
        // 1002, carrying its name.
        assertEquals("https://item.example/1002.html", web.getUrl());
        assertEquals("Tea", web.getListBean().getName());
    }

    @Test
    public void receivingNeedsSignInAndASoldOutCouponSaysBusy() {
        // The second coupon has isReceive 3, and it is tapped later to show the ended message.
        answers.put("/confCoupon/getCoupon", "{\"status\":200,\"data\":{\"couponPutId\":55,\"couponList\":["
                + "{\"ckey\":\"k1\",\"isReceive\":0,\"crStyle\":2},{\"ckey\":\"k2\",\"isReceive\":3,\"crStyle\":2}]}}");
        // The reply is status 200, but its msg is the sold-out text; the screen answers with a
        // busy toast and keeps the button unreceived.
        answers.put("/confCoupon/couponReceive", "{\"status\":200,\"msg\":\"优惠券已抢完，下次加油~\"}");
        DailyRushedActivity activity = open();
        RecyclerView coupons = activity.findViewById(R.id.coupon_recycle_view);
        TextView receive = row(coupons, 0).findViewById(R.id.receive_btn);

        receive.performClick();
        // Signed out, receiving opens the login screen instead of sending the request.
        assertEquals(LoginActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        rule.signIn("shop1");
        receive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前活动太火爆，请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertEquals("立即领取", receive.getText().toString());

        // A row with isReceive 3 shows the ended toast when tapped.
        row(coupons, 1).performClick();
        assertEquals("活动已经结束啦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaleWithNoGoodsLeftStillShowsItsCountdown() {
        // An empty goods list, with remainingTime still 3723000 ms.
        answers.put("/manySkuAct/getList", "{\"status\":200,\"data\":{\"actType\":1,\"id\":7,\"remainingTime\":3723000,\"goodsList\":[]}}");
        DailyRushedActivity activity = open();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        // The hours field still reads 01, so the countdown starts without any goods.
        assertEquals("01", text(activity, R.id.tv_miaosha_shi));
    }

    @Test
    public void aRowStyleCouponWithoutAColumnCountIsShown() {
        // crStyle 4 with no column count given; the row must still bind and show quota 8 as its
        // price.
        answers.put("/confCoupon/getCoupon", "{\"status\":200,\"data\":{\"couponPutId\":55,\"crStyle\":4,\"couponList\":["
                + "{\"ckey\":\"k1\",\"isReceive\":0,\"quota\":\"8\",\"crStyle\":4}]}}");
        DailyRushedActivity activity = open();
        View row = row(activity.findViewById(R.id.coupon_recycle_view), 0);
        assertEquals("8", ((TextView) row.findViewById(R.id.price_tv_view)).getText().toString());
    }
}
