/*
 * Runs the points-exchange order confirmation against a mock server whose dispatcher answers by
 * path, using a goods bean passed in the intent the way the screen receives it. The confirmed test
 * goes through the confirm dialog, the exchange request, the success page and the order detail
 * page it opens. The other test shows that submitting without an address stops with a toast.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.ExchangeGoodsListData;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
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
public class ConfirmOrderActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Body of the last exchange request, written by the dispatcher; it stays null until an
     * exchange is sent.
     */
    private String exchangeBody;

    /**
     * Routes each request by path. The address lookup gets the reply passed in, the exchange
     * records its body and returns order number NO123, and any other path gets status 200 with
     * data "500". After building, it idles the looper two seconds so replies and delayed work
     * settle.
     */
    private ConfirmOrderActivity start(final String address) {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String body = "{\"status\":200,\"data\":\"500\"}";
                if (r.getPath().startsWith("/goodsPoints/getUserAddress")) {
                    body = address;
                } else if (r.getPath().startsWith("/goodsPoints/exchangedGood")) {
                    exchangeBody = r.getBody().readUtf8();
                    body = "{\"status\":200,\"data\":\"NO123\"}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        // The bean costs 100 points each, with goodsNumber 2, and it is parsed from JSON so its
        // fields match what the screen reads.
        ExchangeGoodsListData.DataBean bean = new Gson().fromJson(
                "{\"goodName\":\"保温杯\",\"point\":\"100\",\"limitNum\":\"5\",\"price\":\"59\",\"sku\":\"9\",\"goodsNumber\":\"2\"}",
                ExchangeGoodsListData.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("dataBean", bean);
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // idleFor also runs tasks posted with a delay of up to two seconds, which a plain idle
        // would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void confirmsTheExchangeAndOpensTheSuccessPageThenTheOrder() {
        ConfirmOrderActivity activity = start("{\"status\":200,\"data\":{\"name\":\"张三\",\"phone\":\"13800000000\",\"address\":\"北京朝阳\",\"addressStreet\":\"北京朝阳路1号\"}}");
        activity.findViewById(R.id.btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The amount in the dialog is point times goodsNumber: 100 × 2 = 200.
        assertEquals("确认要花费200积分兑换商品吗?", ((TextView) dialog.findViewById(R.id.widget_dialog_message)).getText().toString());
        dialog.findViewById(R.id.widget_dialog_confirm).performClick();
        // buyNum carries goodsNumber, and addressStreet comes from the address reply. The body is
        // given as the failure message so a mismatch shows what was sent.
        assertTrue(exchangeBody, exchangeBody.contains("\"buyNum\":\"2\"") && exchangeBody.contains("\"addressStreet\":\"北京朝阳路1号\""));
        assertTrue(activity.isFinishing());
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityExchangeSuccessActivity.class.getName(), success.getComponent().getClassName());

        // The success page is built from the intent that was captured, so it receives the same
        // extras, including the order number.
        CommodityExchangeSuccessActivity page = Robolectric.buildActivity(CommodityExchangeSuccessActivity.class, success).setup().get();
        page.findViewById(R.id.see_order_view).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("NO123", order.getStringExtra("mOrderNo"));
    }

    @Test
    public void withoutAnAddressNothingIsSubmitted() {
        // The address reply has no data, so the screen has no address, and submitting shows a
        // prompt toast instead of the dialog.
        ConfirmOrderActivity activity = start("{\"status\":200}");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
    }
}
