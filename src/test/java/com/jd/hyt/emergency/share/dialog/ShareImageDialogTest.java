/*
 * Tests the goods-sharing poster dialog. On show, it fills in the goods and the shop details saved
 * in UserUtils and asks the server for the shop's QR code by shopId. Given a code, it decodes the
 * base64 image into the QR view, and the save button stores the poster in the media gallery. A
 * failed request leaves the QR view empty without stopping the dialog.
 */
package com.jd.hyt.emergency.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.emergency.share.bean.ShareToWebBean;
import com.jd.hyt.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShareImageDialogTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Shown as the web page's "MiniApp" share channel shows it, for the page's goods. */
    private ShareImageDialog show() {
        // The dialog reads these saved shop values; the shopId is also sent in the QR-code request
        // body.
        UserUtils.saveShopId("shop9");
        UserUtils.saveShopName("小店");
        UserUtils.saveShopAddress("北京路1号");
        ShareToWebBean goods = new ShareToWebBean();
        goods.setSkuName("牛奶");
        goods.setJdPrice(12.5);
        ShareImageDialog dialog = new ShareImageDialog(Robolectric.buildActivity(Activity.class).setup().get(), goods);
        dialog.show();
        // Lets the queued server answer reach the dialog on the main looper before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(ShareImageDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void posterWithTheShopCodeIsSavedToTheGallery() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 4×4 PNG is enough for the dialog to decode a bitmap from the base64 "qrcode"
        // field.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        rule.json("{\"qrcode\":\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}");

        ShareImageDialog dialog = show();

        // Takes the first request the server received: it names "shop_qrcode" as its `functionId`
        // and carries "shop9".
        RecordedRequest asked = rule.server.takeRequest();
        assertEquals("shop_qrcode", asked.getRequestUrl().queryParameter("functionId"));
        assertTrue(asked.getBody().readUtf8().contains("shop9"));
        assertEquals("牛奶", text(dialog, R.id.tv_sku_name));
        // A `jdPrice` of 12.5 is shown with two decimals, as "¥12.50".
        assertEquals("¥12.50", text(dialog, R.id.tv_sku_price));
        assertEquals("小店", text(dialog, R.id.tv_shop_name));
        assertEquals("北京路1号", text(dialog, R.id.tv_shop_address));
        assertTrue(((ImageView) dialog.findViewById(R.id.iv_qr_code)).getDrawable() instanceof BitmapDrawable);

        dialog.findViewById(R.id.btn_save).performClick();

        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // try-with-resources closes the cursor even if the count check fails.
        try (Cursor gallery = dialog.getContext().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, gallery.getCount());
        }
    }

    @Test
    public void withoutTheShopCodeThePosterStillShowsAndATapOutsideClosesIt() {
        // A 500 answer means no QR code arrives.
        rule.server.enqueue(new MockResponse().setResponseCode(500));

        ShareImageDialog dialog = show();

        assertEquals("牛奶", text(dialog, R.id.tv_sku_name));
        assertNull(((ImageView) dialog.findViewById(R.id.iv_qr_code)).getDrawable());
        // `rl_dialog` is the area around the poster; clicking it dismisses the dialog.
        dialog.findViewById(R.id.rl_dialog).performClick();
        assertFalse(dialog.isShowing());
    }
}
