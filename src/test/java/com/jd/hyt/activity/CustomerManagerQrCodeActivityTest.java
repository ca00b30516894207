/*
 * Checks that the customer-manager QR screen loads its image from a URL extra and saves it to an
 * album under external storage once the storage permission is granted. It then checks that
 * confirming the follow-up dialog asks the media scanner to index the file and closes the screen.
 * A separate test shows that an empty URL is refused with a toast.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class CustomerManagerQrCodeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Starts the screen with the image URL as the qrCodeUrl extra.
     */
    private CustomerManagerQrCodeActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerManagerQrCodeActivity.class);
        intent.putExtra("qrCodeUrl", url);
        return Robolectric.buildActivity(CustomerManagerQrCodeActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheQrToTheGalleryOnceAllowed() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 8×8 PNG in memory, so the screen gets a real image to decode and write.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        final MockResponse image = new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
        // Every request gets the same PNG reply, whatever its path.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return image;
            }
        });
        CustomerManagerQrCodeActivity activity = open(rule.server.url("/qr/manager-7.png").toString());
        // The screen fetches the image as soon as it is shown, so the first recorded path is the
        // QR URL.
        assertEquals("/qr/manager-7.png", rule.server.takeRequest().getPath()); // shown
        // The file is expected in the album folder under external storage, named after the URL's
        // last path segment.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "示例相册"), "manager-7.png");

        activity.findViewById(R.id.save_btn).performClick();
        // The first click, without permissions, only requests them, and the third permission in
        // that request is write access to external storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[2]);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted, the same button now starts the save.
        activity.findViewById(R.id.save_btn).performClick();
        // Polls for up to 100 × 50 ms, about five seconds, and idles the main looper each time,
        // because the dialog appears only after the download and the write complete.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(saved.length() > 0);

        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_confirm).performClick();
        // The last broadcast sent is the media-scanner request, and its data path is the saved
        // file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDownloadWithoutAnHttpUrl() {
        // An empty URL is not an http address, so saving toasts and downloads nothing.
        CustomerManagerQrCodeActivity activity = open("");
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("图片地址是空", ShadowToast.getTextOfLatestToast());
    }
}
