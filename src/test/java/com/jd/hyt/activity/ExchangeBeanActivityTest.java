/*
 * Checks the exchange of points for beans, in which the screen loads the points balance and the
 * exchange limits. The test then enters amounts, and empty or below-1 amounts toast while a valid
 * one opens a confirm dialog. Confirming sends the amount in the query, shows a success dialog and
 * clears the input. The looper is advanced two seconds between steps.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import java.time.Duration;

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
public class ExchangeBeanActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Path with query of the exchange request, set by the dispatcher and null until one is sent.
     */
    private String exchanged;

    /**
     * Advances the main looper two seconds so posted and delayed work runs before the next step.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void checksTheAmountThenExchangesAfterConfirm() {
        // Points balance 5000 and a rate of 100 points per bean; any other path gets an empty
        // list.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String body = "{\"status\":200,\"data\":{\"data\":[]}}";
                if (r.getPath().startsWith("/upoint/enterPoint")) {
                    body = "{\"status\":200,\"data\":\"5000\"}";
                } else if (r.getPath().startsWith("/sxBean/canExchangeSxBean")) {
                    body = "{\"status\":200,\"data\":{\"pointToBeanRate\":\"100\",\"canExchangeBeanNum\":\"50\",\"canExchangeBeanTimes\":\"3\"}}";
                } else if (r.getPath().startsWith("/sxBean/exchangeSxBean")) {
                    exchanged = r.getPath();
                    body = "{\"status\":200}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        ExchangeBeanActivity activity = Robolectric.buildActivity(ExchangeBeanActivity.class).setup().get();
        tick();
        EditText input = activity.findViewById(R.id.bean_number_ed_view);

        // Submitting with no amount entered toasts and opens no dialog.
        activity.findViewById(R.id.immediately_change_view).performClick();
        assertEquals("请选择或输入要兑换商选豆数量", ShadowToast.getTextOfLatestToast());
        tick();
        input.setText("0");
        // An amount of 0 is refused with the below-1 toast.
        activity.findViewById(R.id.immediately_change_view).performClick();
        assertEquals("输入的兑换数量不能小于1", ShadowToast.getTextOfLatestToast());

        tick();
        input.setText("10");
        activity.findViewById(R.id.immediately_change_view).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // 10 beans at 100 points each cost 1000 points, as the dialog states.
        assertEquals("是否确认花费1000积分兑换10商选豆", ((TextView) confirm.findViewById(R.id.widget_dialog_message)).getText().toString());
        confirm.findViewById(R.id.widget_dialog_confirm).performClick();
        // The amount is sent as the num query parameter.
        assertTrue(exchanged, exchanged.startsWith("/sxBean/exchangeSxBean?num=10"));
        assertEquals("已成功兑换10商选豆", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message)).getText().toString());
        // The input is cleared after a successful exchange.
        assertEquals("", input.getText().toString());
    }
}
