/*
 * Robolectric tests for the store info dialog. startAndCopy launches it from a bare activity the
 * way start does and drains the main looper. It then taps the copy button, checks the success
 * toast and returns the first clipboard item. The two tests differ only in the user data stored
 * beforehand. In the first, the dialog asks the server for shop info and fills part of the copied
 * text from the answer. In the second, it makes no request and uses only stored values.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityDialogTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Started as the "me" page starts it, then the copy button tapped; returns the clipboard. */
    private String startAndCopy() {
        // The caller is built but not set up, since only its shadow is needed to read the intent
        // start fires.
        Activity me = Robolectric.buildActivity(Activity.class).get();
        MyActivityDialog.start(me);
        Intent intent = shadowOf(me).getNextStartedActivity();
        MyActivityDialog dialog = Robolectric.buildActivity(MyActivityDialog.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_btn).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) dialog.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void storeInfoFromTheServerIsCopied() throws Exception {
        rule.signIn("pin1");
        UserUtils.saveShopId("");
        UserUtils.saveShopAddress("");
        UserUtils.saveMerchantId("m9");
        UserUtils.saveShopName("小店");
        rule.json("{\"data\":{\"merchantname\":\"某商家\",\"storeId\":\"s7\",\"contacts\":\"王\",\"shopaddressdetail\":\"北京\"}}");

        String copied = startAndCopy();

        // The shop info request is expected here; the test takes it after the copy, because the
        // answer has already been applied by then.
        assertEquals("/gc/getShopInfo", rule.server.takeRequest().getRequestUrl().encodedPath());
        // The store ID s7, the contact and the address come from the server answer, while the
        // merchant ID m9 and the shop name come from stored values.
        assertEquals("商家名称:某商家  商家ID:m9  门店名称:小店  门店ID:s7  用户PIN:pin1  联系人:王  门店地址:北京  ", copied);
    }

    @Test
    public void storedAddressIsShownWithoutAskingTheServer() {
        rule.signIn("pin1");
        UserUtils.saveShopId("");
        UserUtils.saveShopAddress("上海");
        UserUtils.saveMerchantName("某商家");
        UserUtils.saveMerchantId("m9");
        UserUtils.saveShopName("小店");
        UserUtils.setContact("李");

        String copied = startAndCopy();

        // A count of 0 shows the dialog never called the server when an address was stored.
        assertEquals(0, rule.server.getRequestCount());
        // With no store id from any source, the store-ID segment is left out of the copied text
        // entirely.
        assertEquals("商家名称:某商家  商家ID:m9  门店名称:小店  用户PIN:pin1  联系人:李  门店地址:上海  ", copied);
    }
}
