/*
 * Tests the brand page, which loads a brand's detail with its goods and a coupon set, lets a
 * signed-in user receive a coupon and open goods, and masks prices for guests. setUp installs a
 * dispatcher that answers three endpoints by path. It also logs each request into sent as the path
 * plus the body, or plus the id query when the body is empty, so tests can assert which requests
 * were made and in what order. goods is read on every detail answer, so changing it changes what
 * the next reload returns.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.mall.ProductDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeBrandActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Requests in arrival order, each logged as "path body" or "path id".
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * The first item is flagged ifPurchase and the second ifCommission; the click checks expect
     * these to open the native product screen and a web page respectively.
     */
    private String goods = "{\"sku\":\"2001\",\"ifPurchase\":true,\"goodsName\":\"Rice\",\"stationPrice\":\"20\"},"
            + "{\"sku\":\"2002\",\"ifCommission\":true,\"goodsName\":\"Oil\",\"stationPrice\":\"35.5\"}";

    @Before
    public void setUp() throws Exception {
        // answers reach the screen through the main looper, after it is built, as in the app
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Reading the body consumes it, so this logging is the only place the test can see
                // it.
                String body = request.getBody().readUtf8();
                // A detail request has an empty body and carries the brand id in its query, so it
                // is logged as, for example, "/indexBrand/queryDetail 12".
                sent.add(path + " " + (body.isEmpty() ? request.getRequestUrl().queryParameter("id") : body));
                String answer;
                if (path.equals("/indexBrand/queryDetail")) {
                    answer = "{\"status\":200,\"data\":{\"shopName\":\"Brand A\",\"address\":\"1 Market St\","
                            + "\"advertisingSlogan\":\"Fresh daily\",\"activitySlogan\":\"20% off\",\"skuResps\":[" + goods + "]}}";
                } else if (path.equals("/confCoupon/getCoupon")) {
                    // One coupon with isReceive 0, so it can still be received; couponPutId 66
                    // must be sent back in the receive request.
                    answer = "{\"status\":200,\"data\":{\"couponPutId\":66,\"crStyle\":3,\"couponList\":["
                            + "{\"ckey\":\"b1\",\"cpCode\":\"q1\",\"isReceive\":0,\"quota\":\"5\",\"crStyle\":3}]}}";
                } else if (path.equals("/confCoupon/couponReceive")) {
                    answer = "{\"status\":200,\"msg\":\"领取成功\"}";
                } else {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer);
            }
        });
    }

    /** As MainNewActivity opens a brand: HomeBrandActivity.start(this, id). */
    private HomeBrandActivity open(int id) {
        // The id extra picks the brand and is sent as the id query of queryDetail.
        Intent intent = new Intent().putExtra("HIDE_TOP_NAVIGATION_BAR", true).putExtra("HIDE_TOP_MAIN_BAR", true).putExtra("id", id);
        HomeBrandActivity activity = Robolectric.buildActivity(HomeBrandActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void brandHeaderGoodsCouponsAndShare() {
        rule.signIn("shop1");
        HomeBrandActivity activity = open(12);
        // Sign-in leads the screen to send the coupon request, with body {"modelType":3}, before
        // the detail request.
        assertEquals("[/confCoupon/getCoupon {\"modelType\":3}, /indexBrand/queryDetail 12]", sent.toString());
        View page = activity.getWindow().getDecorView();
        assertEquals("Brand A|1 Market St|Fresh daily|20% off", text(page, R.id.name_view) + "|" + text(page, R.id.address_view)
                + "|" + text(page, R.id.sub_title) + "|" + text(page, R.id.activity_view));
        RecyclerView grid = activity.findViewById(R.id.brand_recyclerview);
        // Signed in, the price shows as ¥ followed by stationPrice as given.
        assertEquals("Oil ¥35.5", text(row(grid, 1), R.id.goods_name) + " " + text(row(grid, 1), R.id.goods_price));

        TextView receive = row((RecyclerView) activity.findViewById(R.id.coupon_recycle_view), 0).findViewById(R.id.receive_btn);
        receive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The third logged request is the receive call; its body is compared as parsed JSON so key
        // order does not matter.
        String receiveBody = sent.get(2).substring("/confCoupon/couponReceive ".length());
        assertEquals(new JsonParser().parse("{\"ckey\":\"b1\",\"couponPutId\":66,\"cpCode\":\"q1\"}"), new JsonParser().parse(receiveBody));
        // After a successful receive, the button shows the received label and the server's msg is
        // shown as a toast.
        assertEquals("已领取", receive.getText().toString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // share: the share SDK's stand-in has no channel, so nothing opens
        activity.findViewById(R.id.share_btn).performClick();

        // The ifPurchase item opens ProductDetailActivity with its sku as the skuId extra.
        row(grid, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("skuId"));
        // The ifCommission item opens a product web page for its sku instead, carrying the parsed
        // price 35.5 on the bean.
        row(grid, 1).performClick();
        AppToH5Bean web = (AppToH5Bean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("https://item.jd.com/2002.html", web.getUrl());
        assertEquals(35.5, web.getListBean().getPrice(), 0);
    }

    @Test
    public void guestSeesMaskedPricesAndAPullReloadsDetailAndCoupons() {
        HomeBrandActivity activity = open(12);
        RecyclerView grid = activity.findViewById(R.id.brand_recyclerview);
        // Without sign-in, the price is masked.
        assertEquals("¥***", text(row(grid, 0), R.id.goods_price));

        // Changing goods before the pull makes the reload return a single item.
        goods = "{\"sku\":\"2003\",\"goodsName\":\"Salt\",\"stationPrice\":\"2\"}";
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A downward pull reloads both the coupons and the detail, giving two more requests, and
        // the grid's old rows are replaced rather than appended.
        assertEquals(4, sent.size());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Salt", text(row(grid, 0), R.id.goods_name));
    }
}
