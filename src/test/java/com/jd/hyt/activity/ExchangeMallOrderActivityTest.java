/*
 * Drives the points-mall order list screen and the order detail screen against a mock HTTP server,
 * checking the requests they send and the status text they show. Each test queues its JSON answers
 * before the action that sends the request, then advances the main looper with tick() so the
 * response reaches the views before anything is asserted. The shared ORDER record starts in
 * orderStatus 2. Confirming receipt must switch the shown status to the completed label: the list
 * screen does it with no second answer queued, and the detail screen does it by fetching the order
 * again.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeMallOrderActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Single order record reused by every test; orderStatus "2" is the state whose label and
     * confirm-receipt button are exercised, and fastMailNumber "SF1" is what the copy test expects
     * to land on the clipboard.
     */
    private static final String ORDER = "{\"orderNo\":\"NO1\",\"skuId\":\"9\",\"skuName\":\"保温杯\",\"skuPrice\":\"59\",\"payPoint\":\"100\","
            + "\"orderNum\":\"1\",\"orderStatus\":\"2\",\"contactsMan\":\"张三\",\"contactsPhone\":\"138\",\"address\":\"北京\","
            + "\"fastMailCompany\":\"顺丰\",\"fastMailNumber\":\"SF1\",\"gmtCreate\":\"2022-01-01\"}";

    /**
     * Advances simulated time by two seconds and runs every main-looper task that falls due, so
     * delayed posts are delivered as well as immediate callbacks; a plain idle() would leave
     * delayed tasks pending.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void listsOrdersConfirmsReceiptAndOpensTheDetail() throws Exception {
        // The list answer nests the orders under data.data, unlike the detail answer, which puts
        // the order directly under data.
        rule.json("{\"data\":{\"data\":[" + ORDER + "]}}");
        ExchangeMallOrderActivity activity = Robolectric.buildActivity(ExchangeMallOrderActivity.class).setup().get();
        tick();
        RecordedRequest list = rule.server.takeRequest();
        assertTrue(list.getPath().startsWith("/points/selectOrderPageList"));
        RecyclerView orders = activity.findViewById(R.id.order_list_view);
        // The RecyclerView gets no layout pass of its own here, so measuring and laying it out by
        // hand is what creates the child rows that getChildAt reads.
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 2000);
        View row = orders.getChildAt(0);
        assertEquals("已发货", ((TextView) row.findViewById(R.id.state_view)).getText().toString());

        // Only one answer is queued for the confirm call, and after it the row is expected to show
        // the completed label with no further list answer queued.
        rule.json("{}");
        row.findViewById(R.id.receipt_confirm).performClick();
        // Clicking confirm-receipt only opens a dialog; the confirmOrder request is sent once the
        // dialog's confirm button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.widget_dialog_confirm).performClick();
        tick();
        assertTrue(rule.server.takeRequest().getPath().startsWith("/points/confirmOrder?orderNo=NO1"));
        // The adapter rebinds the row after the status change, so the list is laid out again
        // before the row is read.
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 2000);
        assertEquals("已完成", ((TextView) orders.getChildAt(0).findViewById(R.id.state_view)).getText().toString());

        orders.getChildAt(0).findViewById(R.id.see_details_view).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void orderDetailLoadsByNumberAndCopiesTheTrackingNumber() throws Exception {
        // Same order record, but unwrapped one level as the detail endpoint returns it.
        rule.json("{\"data\":" + ORDER + "}");
        // The detail screen takes the order number from the "mOrderNo" extra and sends it as the
        // orderNo query of getOrderDetail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("mOrderNo", "NO1");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        tick();
        assertTrue(rule.server.takeRequest().getPath().startsWith("/points/getOrderDetail?orderNo=NO1"));
        assertEquals("已发货", ((TextView) activity.findViewById(R.id.order_state_view)).getText().toString());
        assertEquals("SF1", ((TextView) activity.findViewById(R.id.tracking_no_view)).getText().toString());

        activity.findViewById(R.id.see_delivery_details).performClick();
        // Copying also goes through a confirm dialog; the toast and the clipboard are checked with
        // no looper tick, so the copy happens within the click itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void confirmingTheReceiptInTheDetailSendsItThenShowsTheOrderDone() throws Exception {
        rule.json("{\"data\":" + ORDER + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("mOrderNo", "NO1");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        tick();
        // Drops the initial detail request so the next takeRequest returns the confirm call.
        rule.server.takeRequest();

        // Two answers in call order: an empty one for confirmOrder, then the same order with
        // orderStatus 3 for the detail fetch that follows it.
        rule.json("{}");
        rule.json("{\"data\":" + ORDER.replace("\"orderStatus\":\"2\"", "\"orderStatus\":\"3\"") + "}");
        activity.findViewById(R.id.receipt_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        tick();
        assertTrue(rule.server.takeRequest().getPath().startsWith("/points/confirmOrder?orderNo=NO1"));
        // The completed label comes from the refetched answer's orderStatus 3, not from the
        // confirm answer.
        assertTrue(rule.server.takeRequest().getPath().startsWith("/points/getOrderDetail?orderNo=NO1"));
        assertEquals("已完成", ((TextView) activity.findViewById(R.id.order_state_view)).getText().toString());
    }
}
