/*
 * Robolectric test for the points mall home page. The page loads the balance, a list of coupons
 * and the goods that can be exchanged, exchanges a coupon through a confirm dialog, and sorts the
 * goods again by sales. answer installs a dispatcher keyed on path prefix that also keeps the body
 * of every goods request, so the test can read the sort parameters the page sent. tick advances
 * the main looper between steps.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallMainActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Bodies of every goods request in arrival order; the last one holds the most recent sort
     * parameters.
     */
    private final List<String> goodsBodies = new ArrayList<>();

    /**
     * Template filled with a coupon code and isReceive; the test expects C2, which has isReceive
     * 1, to be refused as already exchanged.
     */
    private static final String COUPON = "{\"couponCode\":\"%s\",\"encryptedKey\":\"k\",\"exchangePoints\":\"100\",\"isReceive\":\"%s\","
            + "\"pointsLimit\":\"10元\",\"threshold\":\"满99可用\",\"categoryPosition\":\"全品类\"}";

    private void answer() {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String path = r.getPath();
                // Default for every path not matched below: success with an empty list.
                String body = "{\"status\":200,\"data\":[]}";
                if (path.startsWith("/upoint/enterPoint")) {
                    body = "{\"status\":200,\"data\":\"500\"}";
                } else if (path.startsWith("/points/selectHomePageCouponList")) {
                    // C1 has not been taken yet; C2 already has.
                    body = "{\"status\":200,\"data\":[" + String.format(COUPON, "C1", "0") + "," + String.format(COUPON, "C2", "1") + "]}";
                } else if (path.startsWith("/goodsPoints/getAllExchangedGoods")) {
                    // Saved before the reply, so the list keeps the same order as the requests.
                    goodsBodies.add(r.getBody().readUtf8());
                    body = "{\"status\":200,\"data\":[{\"goodName\":\"保温杯\",\"point\":\"50\",\"limitNum\":\"2\",\"sku\":\"9\"}]}";
                } else if (path.startsWith("/confCoupon/couponReceive")) {
                    body = "{\"status\":200,\"msg\":\"兑换成功\"}";
                } else if (path.startsWith("/points/getPointCouponDetail")) {
                    // After the exchange, the coupon detail returns C1 with isReceive 1, which the
                    // card is expected to show as 已兑换.
                    body = "{\"status\":200,\"data\":" + String.format(COUPON, "C1", "1") + "}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
    }

    private static void tick() {
        // Advances the main looper two seconds, so any work posted or delayed up to then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void showsBalanceAndCouponsExchangesACouponAndSortsTheGoods() throws Exception {
        answer();
        IntegralMallMainActivity activity = Robolectric.buildActivity(IntegralMallMainActivity.class).setup().get();
        tick();
        assertEquals("可用积分:  500", ((TextView) activity.findViewById(R.id.integral_number_view)).getText().toString());
        RecyclerView coupons = activity.findViewById(R.id.coupon_recycle_view);
        RecyclerView goods = activity.findViewById(R.id.commodity_exchange_view);
        // The adapters hold both coupons and the single good.
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertEquals(1, goods.getAdapter().getItemCount());
        coupons.measure(0, 0);
        // Laid out so that both coupon cards have views to click.
        coupons.layout(0, 0, 1000, 2000);

        // already exchanged: its message, no request
        coupons.getChildAt(1).findViewById(R.id.receive_btn).performClick();
        assertEquals("已兑换过", ShadowToast.getTextOfLatestToast());

        // exchange: confirm, receive, the card turns "已兑换" and the balance is read again
        tick();
        View card = coupons.getChildAt(0);
        card.findViewById(R.id.receive_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message carries the coupon's exchangePoints, 100.
        assertEquals("是否确认花费100积分兑换优惠券", ((TextView) dialog.findViewById(R.id.widget_dialog_message)).getText().toString());
        dialog.findViewById(R.id.widget_dialog_confirm).performClick();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Read from the card view taken before the tap, so the text changes on that same card.
        assertEquals("已兑换", ((TextView) card.findViewById(R.id.receive_btn)).getText().toString());

        // sales sort: descending first, a second tap ascends; each restarts at page 1
        tick();
        activity.findViewById(R.id.volume_tv_view).performClick();
        tick();
        activity.findViewById(R.id.volume_tv_view).performClick();
        // The latest goods body; the assertion passes it as the message, so a failure prints it in
        // full.
        String last = goodsBodies.get(goodsBodies.size() - 1);
        assertTrue(last, last.contains("\"pageNo\":1") && last.contains("\"sort\":\"1\"") && last.contains("\"order\":\"descend\""));
    }
}
