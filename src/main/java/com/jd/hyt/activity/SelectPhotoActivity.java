/*
 * Shows a sheet for taking a photo, picking one or cancelling, and returns the chosen image to the
 * caller through the activity result. A tap first passes the needed permissions to n.a. When n.a
 * returns true, the camera writes into photoFile, or the system picker or the multi-select screen
 * opens. onActivityResult then does one of three things: it hands the image to the crop action
 * when the crop flag is set, it finishes with the path under the "path" extra, or it forwards the
 * multi-select result unchanged. photoFile is shared by these steps and kept in the instance
 * state, so a result can still find its file after the activity is recreated.
 */
package com.jd.hyt.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.n;
import com.jarek.library.utils.FileUtils;
import com.jarek.library.utils.SdCardUtils;
import com.jd.hyt.R;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.File;

public class SelectPhotoActivity extends Activity implements View.OnClickListener{
    /**
     * Request codes tell onActivityResult which launched screen is answering, so each must differ
     * from the others and from the literal code matched there.
     */
    private static final int CROP_PHOTO = 0x0101;
    private static final int CAMA_REQUEST_CODE = 0x0102;
    private static final int CHOOSE_PHOTO = 0x0104;
    private static final int CHOOSE_MUT_PHOTO = 0x0105;
    private View viewOut;
    private TextView takePhotoView, choosePhotoView, cancelView;

    // 是否裁剪
    private boolean flag = false;
    /**
     * When true, initView hides the gallery button, leaving only take-photo and cancel.
     */
    private boolean isShowSelect = false;
    /**
     * Set by onResume the first time it calls n.b; it is not saved in the instance state, so a
     * recreated activity starts again at false.
     */
    private boolean permissionAsked = false;

    /**
     * Target file of the current camera or crop step. cropImage replaces it, so after cropping it
     * points to the cropped output rather than the original shot.
     */
    private File photoFile;
    /**
     * Camera plus storage, checked before taking a photo; picking checks only the two storage
     * entries.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * With flag true, a camera or single gallery result is cropped first. maxCount stays unset, so
     * pickPhoto uses the system picker.
     */
    public static void start(Activity context, boolean flag, int requestCode){
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("flag", flag);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * A maxCount above zero makes pickPhoto open the multi-select screen; for example, 9 is passed
     * on as 9. clearSelect is not set here, so it defaults to true.
     */
    public static void startWithMaxCount(Activity context, boolean flag, int maxCount, int requestCode){
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("maxCount", maxCount);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * No flag extra is set, so cropping stays off; clearSelect reaches the multi-select screen
     * when maxCount is above zero.
     */
    public static void startWithClearSelect(Activity context, int maxCount, boolean clearSelect, int requestCode) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("data", "");
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("clearSelect", clearSelect);
        intent.putExtra("showCamare", false);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Same as startWithClearSelect; isShowSelect true also hides the gallery button.
     */
    public static void startWithSelectOption(Activity context, int maxCount, boolean clearSelect, int requestCode,boolean isShowSelect){
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("data", "");
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("clearSelect", clearSelect);
        intent.putExtra("showCamare", false);
        intent.putExtra("isShowSelect", isShowSelect);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.SelectPhotoActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        flag = getIntent().getBooleanExtra("flag", false);
        isShowSelect = getIntent().getBooleanExtra("isShowSelect", false);
        // Restores the camera or crop target when the activity is recreated while another app
        // handles the request; without it, the result would arrive with photoFile null and no path
        // would be returned.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    private void initView() {
        viewOut = this.findViewById(R.id.view_out);
        takePhotoView = (TextView)this.findViewById(R.id.takePhoto);
        choosePhotoView = (TextView)this.findViewById(R.id.choosePhoto);
        cancelView = (TextView)this.findViewById(R.id.cancel);
        if (isShowSelect) {
            choosePhotoView.setVisibility(View.GONE);
        }
        viewOut.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        choosePhotoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but asks only once; the buttons ask again when tapped without
        // the permissions granted.
        if(!permissionAsked && !n.a(this, permissions)){
            permissionAsked = true;
            n.b(this, permissions);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap outside the sheet counts the same as cancel.
            case R.id.view_out:
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.takePhoto:
                // If n.a returns false, the tap only calls n.b; the photo is not taken until the
                // button is tapped again.
                if(!n.a(this, permissions)){
                    n.b(this, permissions);
                } else {
                    takePhoto();
                }
                break;
            case R.id.choosePhoto:
                // Picking checks only the two storage permissions, not the camera.
                String[] choosePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if(!n.a(this, choosePermissions)){
                    n.b(this, choosePermissions);
                } else {
                    pickPhoto();
                }
                break;
        }
    }

    private void pickPhoto() {
        int maxCount = getIntent().getIntExtra("maxCount", 0);
        // maxCount is 0 when the extra is absent, so activities launched through start use the
        // system image picker.
        if(maxCount > 0){
            // The selector's answer comes back as CHOOSE_MUT_PHOTO and is forwarded as-is.
            PhotosSelectorActivity.start(this, maxCount, getIntent().getBooleanExtra("clearSelect", true), false, CHOOSE_MUT_PHOTO);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_PHOTO);
        }
    }

    private void takePhoto() {
        //判断内存卡是否可用，可用的话就进行存储操作
        if (SdCardUtils.isMounted()) {
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // A new file is created on each tap and given to the camera as its output URI, so
            // onActivityResult reads the picture from photoFile and not from the returned intent.
            photoFile = FileUtils.createImageFile();
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, photoFile));
            // resolveActivity returns null when no app handles image capture; then only a toast is
            // shown and the sheet stays open.
            if(getImageByCamera.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(getImageByCamera, CAMA_REQUEST_CODE);
            } else {
                com.jd.rx_net_login_lib.toast.ToastHelper.show(this, "请安装相机应用。");
            }
        }else {
            com.jd.rx_net_login_lib.toast.ToastHelper.show(this,"请确认已经插入SD卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, including a cancelled camera or crop, finishes without setResult, so
        // the caller receives RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            switch (requestCode) {
                case CAMA_REQUEST_CODE: // 调用相机拍照
                    if(flag){
                        // cropImage swaps photoFile for a fresh output file, so the later
                        // CROP_PHOTO branch returns the cropped image.
                        cropImage(FileUtils.getUriForFile(this, photoFile));
                    } else {
                        if(photoFile != null){
                            finishWithPath(photoFile.getPath());
                        }
                    }
                    break;

                case CROP_PHOTO:
                    if(photoFile != null){
                        finishWithPath(photoFile.getPath());
                    }
                    break;

                case 0x0103:
                    finishWithPath(data.getStringExtra("image_path"));
                    break;

                case CHOOSE_PHOTO: // 直接从相册获取
                    // A pick without a data URI does nothing and leaves the sheet open.
                    if (data != null && data.getData() != null) {
                        Uri imageUri = data.getData();
                        //需要裁剪时先裁剪，否则直接返回路径
                        if (flag) {
                            cropImage(imageUri);
                        } else {
                            // If the path comes back empty, finishWithPath finishes without
                            // setting a result.
                            finishWithPath(FileUtils.getPathFromUri(this, imageUri));
                        }
                    }
                    break;

                case CHOOSE_MUT_PHOTO:
                    // The caller reads whatever extras the selector set, not a "path" extra.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null or empty path finishes without setResult, which the caller receives as
     * RESULT_CANCELED.
     */
    private void finishWithPath(String path) {
        if(!TextUtils.isEmpty(path)){
            Intent intent = new Intent();
            intent.putExtra("path", path);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);

        // The crop app writes into this new file; the ClipData and grant flags let it write
        // through the content URI given as EXTRA_OUTPUT.
        photoFile = FileUtils.createImageFile();
        Uri outputUri = FileUtils.getUriForFile(this, photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CROP_PHOTO);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
