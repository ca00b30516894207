/*
 * Shows a QR code image from a URL passed in the intent, in a window stretched to fill the screen,
 * and saves it to external storage on request. Tapping the top area closes the screen, and tapping
 * the hint opens ScanGuideDialog. On save, when the URL starts with "http" and n.a returns true
 * for the permission list, a new thread fetches the bitmap with e.a and writes it as a JPEG named
 * after the URL's last path segment. Back on the UI thread, a dialog then offers to launch the
 * com.tencent.mm package, broadcasts a media-scan request for the file, and finishes the screen.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.e;
import com.boredream.bdcodehelper.b.n;
import com.jd.hyt.R;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.jd.hyt.widget.dialog.ScanGuideDialog;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomerManagerQrCodeActivity extends Activity implements View.OnClickListener{

    private TextView saveButton;
    private ImageView qrCodeView;
    /**
     * The permission list handed to n.a and n.b.
     */
    private String [] permissions ={Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read once in onCreate from the "qrCodeUrl" extra; null when the extra is missing.
     */
    private String qrCodeUrl;
    /**
     * Assigned on the UI thread in showSaveSuccessDialog and dismissed by its own button
     * callbacks.
     */
    private Dialog resultDialog;

    public static void start2(Context context,String qrCodeUrl){
        Intent intent = new Intent(context,CustomerManagerQrCodeActivity.class);
        intent.putExtra("qrCodeUrl",qrCodeUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.CustomerManagerQrCodeActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager_qr_code);
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        this.setFinishOnTouchOutside(true);


        qrCodeView = findViewById(R.id.qr_code_view);

        findViewById(R.id.base_layout_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton = findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);

        // Display needs only a non-empty URL, while saving also requires the "http" prefix.
        if (!TextUtils.isEmpty(qrCodeUrl)){
            ImageLoader2.load(CustomerManagerQrCodeActivity.this, qrCodeUrl, qrCodeView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
        }

        findViewById(R.id.hint_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanGuideDialog.show(CustomerManagerQrCodeActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_btn:
                if (!TextUtils.isEmpty(qrCodeUrl) && qrCodeUrl.startsWith("http")){
                    // When n.a returns false, n.b is called and nothing is saved; the user has to
                    // tap save again.
                    if (!n.a(CustomerManagerQrCodeActivity.this,permissions)){
                        n.b(CustomerManagerQrCodeActivity.this, permissions);
                    }else {
                        // The fetch and the file write run off the UI thread, so saveBitmap posts
                        // any UI work through runOnUiThread.
                        new Thread((new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = e.a(qrCodeUrl);
                                saveBitmap(bitmap);
                            }
                        })).start();
                    }
                }else {
                    ToastUtils.show(CustomerManagerQrCodeActivity.this,"图片地址是空");
                }

                break;
        }
    }

    private void saveBitmap(Bitmap bitmap){
        // The folder sits at the external storage root. mkdir creates one level only, and its
        // result is not checked.
        File galleryPath = new File(Environment.getExternalStorageDirectory(),"示例相册");
        if (!galleryPath.exists()){
            galleryPath.mkdir();
        }

        // The file name is the text after the last "/". Example: ".../codes/qr.png" gives
        // "qr.png", and the file is still written as a JPEG at quality 100.
        String [] strings = qrCodeUrl.split("/");

        String fileName = strings[strings.length - 1];
        File file = new File(galleryPath, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The inner finally closes the stream even if compress or flush throws; IOExceptions
            // from opening, flushing or closing all reach the outer catch.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            // The success dialog is shown only after the stream has been closed.
            showSaveSuccessDialog(file);
        }catch (IOException e){
            // saveBitmap runs on the worker thread, so the failure toast is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(CustomerManagerQrCodeActivity.this,"保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    private void showSaveSuccessDialog(final File file) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultDialog = ConfirmDialog.show(false, CustomerManagerQrCodeActivity.this, "二维码已成功保存至相册！\n现在是否打开微信扫一扫，添加客户经理企业微信", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PackageManager packageManager = getPackageManager();
                        // getLaunchIntentForPackage returns null when the package has no launch
                        // activity.
                        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                        // WeChat may not be installed
                        if (intent != null) {
                            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                            startActivity(intent);
                        }
                        // The media scanner broadcast indexes the saved file so it appears in the
                        // gallery. This happens only on the confirm path; cancel skips it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        finish();
                        resultDialog.dismiss();
                        resultDialog.cancel();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                        resultDialog.dismiss();
                        resultDialog.cancel();
                    }
                });
            }
        });

    }
}
