/*
 * Robolectric test of the more-coupons screen: it lists coupon sections, blocks a second exchange
 * of a coupon already taken, and exchanges one through a confirm dialog. Replies come from the
 * rule's json calls, set before each step.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreCouponActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Template with two slots, the coupon code and its isReceive flag, where "0" marks a coupon
     * not yet received and "1" one already received.
     */
    private static final String COUPON = "{\"couponCode\":\"%s\",\"encryptedKey\":\"k\",\"exchangePoints\":\"100\",\"isReceive\":\"%s\","
            + "\"pointsLimit\":\"10元\",\"threshold\":\"满99可用\",\"categoryPosition\":\"全品类\"}";

    private static RecyclerView grid(RecyclerView sections) {
        sections.measure(0, 0);
        // The outer list must be laid out before its first section row exists; that row holds the
        // inner grid, which is then laid out the same way so its cards exist.
        sections.layout(0, 0, 1000, 3000);
        RecyclerView grid = sections.getChildAt(0).findViewById(R.id.coupon_recycle_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    @Test
    public void showsTheSectionsAndExchangesACoupon() {
        // One section holding C1 (not received) and C2 (received).
        rule.json("{\"status\":200,\"data\":[{\"couponColumn\":\"0\",\"couponList\":[" + String.format(COUPON, "C1", "0") + ","
                + String.format(COUPON, "C2", "1") + "]}]}");
        MoreCouponActivity activity = Robolectric.buildActivity(MoreCouponActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sections = activity.findViewById(R.id.coupon_recycle_view);
        RecyclerView grid = grid(sections);
        assertEquals("天天兑换  每天可兑换一张", ((TextView) sections.getChildAt(0).findViewById(R.id.coupon_title_view)).getText().toString());

        // C2 is already received, so its button only shows the toast and opens no dialog.
        grid.getChildAt(1).findViewById(R.id.receive_btn).performClick();
        assertEquals("已兑换过", ShadowToast.getTextOfLatestToast());

        // The exchange reply and then the refreshed coupon, in the order the confirmed exchange is
        // expected to ask for them.
        rule.json("{\"status\":200,\"msg\":\"兑换成功\"}");
        rule.json("{\"status\":200,\"data\":" + String.format(COUPON, "C1", "1") + "}");
        View card = grid.getChildAt(0);
        card.findViewById(R.id.receive_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The card is read again after the exchange, and the refreshed C1 changes its button text.
        assertEquals("已兑换", ((TextView) card.findViewById(R.id.receive_btn)).getText().toString());
    }
}
