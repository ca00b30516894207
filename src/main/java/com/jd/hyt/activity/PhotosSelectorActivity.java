/*
 * Shows images in a four-column grid with a horizontal strip of chosen ones, and on confirm
 * returns the chosen list to the caller with RESULT_OK, in a "list" extra when that list is
 * Serializable. A static start() launches it for a result with data, maxCount, clearSelect and the
 * camera flag as extras. onCreate reads the flags and creates the Handler before the base class
 * builds views and loads data. A Handler message from loading and each update() from the object
 * this activity observes both lead to refreshAdapters, which redraws both lists and the confirm
 * button. Preview and crop results, and results with request code 20, come back through
 * onActivityResult by request code.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.boredream.bdcodehelper.adapter.SpacesItemDecoration;
import com.boredream.bdcodehelper.b.e;
import com.jarek.library.PreviewImageActivity;
import com.jarek.library.adapter.ImageGridApter;
import com.jarek.library.adapter.ImageHorApter;
import com.jarek.library.b.a_2;
import com.jarek.library.b.b;
import com.jarek.library.bean.ImageFolderBean;
import com.jarek.library.c.c_2;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 照片选择器页面,选择图片后通过确认按钮把所选图片列表返回
 */
public class PhotosSelectorActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, Observer {
    /**
     * Request code passed to PreviewImageActivity.a; an OK result for it only runs
     * refreshAdapters.
     */
    private final int previewRequestCode = 10;
    /**
     * Not an activity request code: it is passed to c_2.a in initData and matched against
     * Message.what in handleMessage.
     */
    private final int loadRequestCode = 11;

    private ImageGridApter gridAdapter;
    private ImageHorApter selectedAdapter;
    private Button certainButton;

    private int maxCount;
    private boolean clearSelect;
    private boolean showCamera;

    /**
     * Static and initialised false; while false, a request-20 result returns photoFile directly
     * instead of opening the crop screen.
     */
    private static boolean useCrop = false;
    /**
     * File whose path is returned for request codes 20 and 30; cropImage replaces it with a new
     * file before starting the crop, so the crop's output goes where the result handler reads.
     */
    private File photoFile;
    private Handler handler;

    /**
     * @param activity              启动页面
     * @param maxCount              选择的最大图片数量
     * @param clearSelect           是否清除已选图片
     * @param showCamera            是否显示相机按钮
     * @param requestCode           请求码
     */
    public static void start(Activity activity, int maxCount, boolean clearSelect, boolean showCamera, int requestCode) {
        // Passes an empty data string; everything else goes to the full overload unchanged.
        start(activity, "", maxCount, clearSelect, showCamera, requestCode);
    }

    /**
     * @param activity              启动页面
     * @param data                  已有数据
     * @param maxCount              选择的最大图片数量
     * @param clearSelect           是否清除已选图片
     * @param showCamera            是否显示相机按钮
     * @param requestCode           请求码
     */
    public static void start(Activity activity, String data, int maxCount, boolean clearSelect, boolean showCamera, int requestCode) {
        Intent intent = new Intent(activity, PhotosSelectorActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("clearSelect", clearSelect);
        // Same key string that onCreate reads; the two must stay identical or the flag silently
        // falls back to false.
        intent.putExtra("showCamare", showCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.PhotosSelectorActivity");
        // Set before super.onCreate, which runs initView and initData with them.

        com.jarek.library.a.a_2.a().addObserver(this);
        handler = new Handler(this);
        // Defaults to 5 when the caller passes no maxCount; it is given to the grid adapter and
        // shown in the button text.
        maxCount = getIntent().getIntExtra("maxCount", 5);
        clearSelect = getIntent().getBooleanExtra("clearSelect", false);
        showCamera = getIntent().getBooleanExtra("showCamare", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addObserver call in onCreate, so update() stops being called on this
        // activity once it is destroyed.
        com.jarek.library.a.a_2.a().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_photos_selector;
    }

    @Override
    protected void initData() {
        // The data string from start(), empty through the short overload, goes to c_2.a together
        // with the handler; a message whose what equals loadRequestCode is then handled in
        // handleMessage.
        c_2.a(this, getIntent().getStringExtra("data"), handler, loadRequestCode);
        // Runs after c_2.a is called and before the first button update, which counts
        // gridAdapter.b().
        if (clearSelect) {
            com.jarek.library.a.a_2.a().e();
        }
        updateCertainButton();
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.photos_selector);
        setGrayDarkStatusbar();
        setNavigationRightButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult here, so the caller gets the default
                // cancelled result.
                finish();
            }
        });

        RecyclerView lv_photo_folder = (RecyclerView) findViewById(R.id.lv_photo_folder);
        lv_photo_folder.setLayoutManager(new GridLayoutManager(this, 4));//设置为一个4列的纵向网格布局
        lv_photo_folder.setItemAnimator(new DefaultItemAnimator());
        int space = e.a(this, 7.0F);
        int spaceBottom = e.a(this, 7.0F);
        lv_photo_folder.addItemDecoration(new SpacesItemDecoration(space, 0, spaceBottom, 0));
        lv_photo_folder.setHasFixedSize(true);
        // 创建适配器
        gridAdapter = new ImageGridApter(this, com.jarek.library.a.a_2.a().b(),
                false, maxCount);
        // 设置点击图片监听器
        gridAdapter.a(imageClickListener);
        // 设置选中变化监听器
        gridAdapter.a(folderListener);
        // 设置适配器
        lv_photo_folder.setAdapter(gridAdapter);

        // Left in its layout state until updateCertainButton in initData sets enabled and text.
        certainButton = (Button) findViewById(R.id.btn_certain);
        // 设置点击确定监听器
        certainButton.setOnClickListener(this);

        // The strip adapter is built from the same gridAdapter.b() value that the confirm button
        // counts and returns, so both lists are fed from one source.
        RecyclerView rv_photo_selected = (RecyclerView) findViewById(R.id.lv_photo_selected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_photo_selected.setLayoutManager(layoutManager);//设置为横向列表
        int spaces = e.a(this, 7.0F);
        rv_photo_selected.addItemDecoration(new SpacesItemDecoration(0, spaces, 0, 0));
        rv_photo_selected.setHasFixedSize(true);
        // 已选图片列表适配器
        selectedAdapter = new ImageHorApter(this, gridAdapter.b());
        // 设置选中变化监听器
        selectedAdapter.a(folderListener);
        rv_photo_selected.setAdapter(selectedAdapter);
    }

    @Override
    public void onClick(View v) {
        // 点击确认按钮
        switch (v.getId()) {
            case R.id.btn_certain: {
                // 把图片地址集合传回去
                Intent localIntent = new Intent();
                // The cast only happens when the value is Serializable; otherwise the result
                // carries no "list" extra and the caller must handle its absence.
                if (gridAdapter.b() instanceof Serializable) {
                    localIntent.putExtra("list", (Serializable) gridAdapter.b());
                }
                setResult(RESULT_OK, localIntent);
                finish();
            }
            break;
            // Result code 0 is the value of RESULT_CANCELED.
            case R.id.navigation_right_btn:
                setResult(0);
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK results are handled; a cancelled preview or crop leaves the selection
            // and screen as they were.
            if (requestCode == previewRequestCode) {
                refreshAdapters();
            } else {
                if (20 == requestCode) {
                    // With useCrop false the single file is returned at once; with cropping, its
                    // path would come back later under request code 30 from cropImage.
                    if (useCrop) {
                        cropImage(com.jarek.library.utils.FileUtils.getUriForFile(this, photoFile));
                    } else {
                        ImageFolderBean image = new ImageFolderBean();
                        image.setPath(photoFile.getPath());
                        List<ImageFolderBean> photoList = new ArrayList<>();
                        photoList.add(image);
                        finishWithList(photoList);
                    }
                } else if (30 == requestCode) {
                    // Crop result: photoFile is the file cropImage set as the crop output, wrapped
                    // as a one-item list.
                    ImageFolderBean image = new ImageFolderBean();
                    image.setPath(photoFile.getPath());
                    List<ImageFolderBean> photoList = new ArrayList<>();
                    photoList.add(image);
                    finishWithList(photoList);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishWithList(List<ImageFolderBean> photoList) {
        Intent localIntent = new Intent();
        // ArrayList is Serializable, so the lists built in onActivityResult always get the "list"
        // extra.
        if (photoList instanceof Serializable) {
            localIntent.putExtra("list", (Serializable) photoList);
        }
        setResult(RESULT_OK, localIntent);
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case loadRequestCode:
                // msg.obj is handed on as a raw Collection; messages with any other what value are
                // ignored.
                com.jarek.library.a.a_2.a().a((Collection) msg.obj);
                refreshAdapters();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Runs for every notification from the observed object, whatever arg carries.
        refreshAdapters();
    }

    private void refreshAdapters() {
        gridAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        updateCertainButton();
    }

    // 更新确定按钮
    private void updateCertainButton() {
        // 如果选择的数量小于1，按钮不可点击
        if (gridAdapter.b().size() < 1) {
            certainButton.setEnabled(false);
        } else {
            // Any non-empty selection enables it; the text then takes the chosen count and
            // maxCount, e.g. 2 chosen under the default limit fills photo_certain with 2 and 5.
            certainButton.setEnabled(true);
        }
        // 按钮上显示已选数量和可选总数
        certainButton.setText(getResources().getString(R.string.photo_certain, gridAdapter.b().size(), maxCount));
    }

    // 定义图片点击的监听器
    b imageClickListener = new b() {

        @Override
        public void a(View view, int position) {
            // 点击图片跳转到预览
            if (position >= 0) {
                // Negative positions such as RecyclerView.NO_POSITION (-1) are ignored; the
                // preview's result returns under previewRequestCode.
                PreviewImageActivity.a(PhotosSelectorActivity.this, position, previewRequestCode);
            }
        }
    };
    // 定义选中图片变化的监听器
    a_2 folderListener = new a_2() {

        @Override
        public void a(ImageFolderBean image) {
            // Both callbacks end with updateCertainButton so the button follows each change; only
            // b(image) also hands the image to gridAdapter as well as the strip.
            selectedAdapter.a(image);
            updateCertainButton();
        }

        @Override
        public void b(ImageFolderBean image) {
            selectedAdapter.b(image);
            gridAdapter.a(image);
            updateCertainButton();
        }
    };

    /**
     * 处理裁剪相关
     */
    private void cropImage(Uri uri) {
        // Uses the platform crop action; the result returns under request code 30 and is read from
        // photoFile, not from the returned Intent.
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
        intent.putExtra("noFaceDetection", true); // no face detection

        // A new file is created for each crop and assigned before the crop starts, so
        // onActivityResult reads the file of this crop.
        photoFile = com.jarek.library.utils.FileUtils.createImageFile();

        intent.putExtra("output", com.jarek.library.utils.FileUtils.getUriForFile(this, photoFile));

        startActivityForResult(intent, 30);
    }


}
