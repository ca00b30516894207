/*
 * Walks the gift exchange form through its validation order and the exchange request. The screen
 * is started the way callers start it, through ExchangeOrderActivity.start with a gift bean, and
 * each press of the exchange button is checked against the toast it produces: the name is checked
 * first, then the phone format, then the address. The address arrives over EventBus as a list of
 * area beans. The status field in the server's answer decides between failure, where the screen
 * stays open, and success, where it finishes.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.bean.InviteGetGoodsListDataBean;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void checksTheFormInOrderThenExchangesTheGiftOnceTheServerAgrees() throws Exception {
        // A plain host activity gives start() something to launch from; the intent it records is
        // what builds the screen under test.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExchangeOrderActivity.start(caller, new Gson().fromJson("{\"id\":\"g7\",\"name\":\"保温杯\"}",
                InviteGetGoodsListDataBean.DataBean.ListGoodsBean.class));
        ExchangeOrderActivity activity = Robolectric.buildActivity(ExchangeOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Nothing is queued on the server yet, and the screen is expected to show its
        // area-list-unavailable toast on opening while the form stays usable.
        assertEquals("地区列表暂不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("保温杯", ((TextView) activity.findViewById(R.id.name_views)).getText().toString());

        activity.findViewById(R.id.change_btn).performClick();
        // With every field empty, the name check fails first.
        assertEquals("请填写收件人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.name_Views)).setText("张三");
        ((EditText) activity.findViewById(R.id.phone_view)).setText("2380000000");
        // "2380000000" has ten digits and starts with 2, so the phone check fails now that the
        // name passes.
        activity.findViewById(R.id.change_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_view)).setText("13800000000");
        // Eleven digits starting with 1 pass, which leaves the missing address as the next
        // failure.
        activity.findViewById(R.id.change_btn).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // the area picker hands its choice back on the event bus
        EventBus.getDefault().post(new ArrayList<>(Arrays.asList(
                new AddressAreaListBean.DataBean(1, "北京"), new AddressAreaListBean.DataBean(2, "朝阳区"))));
        ((EditText) activity.findViewById(R.id.detail_address)).setText("1号");
        // A status of 500 in the answer body makes the screen show the failure toast and stay
        // open, so the same form can be submitted again below.
        rule.json("{\"status\":500,\"msg\":\"库存不足\"}");
        activity.findViewById(R.id.change_btn).performClick();
        // The exchange request is sent only after the confirmation dialog's confirm button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("兑换礼品失败"));
        assertFalse(ShadowToast.showedToast("兑换礼品成功") || activity.isFinishing());

        rule.json("{\"status\":200,\"data\":{}}");
        activity.findViewById(R.id.change_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.widget_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the first recorded request, which is the failed attempt; both attempts carried the
        // same form, so the path and body checks hold for it.
        RecordedRequest request = rule.server.takeRequest();
        assertEquals("/exchangeGoods/exchange", request.getRequestUrl().encodedPath());
        String body = request.getBody().readUtf8();
        // The sent address is the posted area names in order, followed by the detail text with no
        // separator: "北京" + "朝阳区" + "1号".
        assertTrue(body, body.contains("\"address\":\"北京朝阳区1号\"") && body.contains("\"phone\":\"13800000000\""));
        assertEquals("兑换礼品成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
