/*
 * Shows one store's clock-in screen: it displays the store passed in the intent, gets a device
 * location, collects a photo for the current step and submits it through ClockInPresenter2.
 * initData reads the store bean, starts location updates, and asks the presenter for either a
 * finished record's detail (entry state 0 or 2) or the store's current clock state. The presenter
 * callback then sets the layout to arrival mode (clockInStatus 0, shop grid), leave mode
 * (clockInStatus 1, group grid) or a read-only detail view. Photos come back through
 * onActivityResult, are compressed and put into one of two grid adapters; the first path of the
 * right grid is sent on submit. Location fields written by onLocationChanged are read by
 * submitClockIn, and a rejection for a too-short interval opens a cause dialog whose result
 * triggers a second submit that carries causeText.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.utils.LogUtils;
import com.boredream.bdcodehelper.utils.PermissionUtils;
import com.boredream.bdcodehelper.utils.ToastHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jd.hyt.R;
import com.jd.hyt.adapter.ClockInStoreAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.CauseDataBaen;
import com.jd.hyt.bean.ClockInClockBean;
import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.ClockInStateBean;
import com.jd.hyt.bean.SeclectPhoneBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.ClockInPresenter2;
import com.jd.hyt.utils.ImageCompressor;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.example.utils.Constant;

/**
 * The activity is both the click listener for its buttons and the Tencent location listener, so
 * view clicks and location fixes reach the same instance and share its fields.
 */
public class ClockInStoresActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {

    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView phoneView;
    private RecyclerView groupPhotoList;
    private RecyclerView shopPhotoList;
    private ImageView shopPhotoView;
    private ImageView groupPhotoView;
    private EditText remarkView;
    private TextView submitBtn;
    /**
     * Sent unchanged as the platform argument of every clock-in request.
     */
    private String platform = "android";
    private TencentLocationManager locationManager;
    /**
     * Both permissions are checked and requested together before any submit goes past photo
     * validation.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Sent as the door photo argument; it is set from shopPhotoAdapter's first path only when
     * clockInStatus is 0, and onSelectPhone resets it to empty when the event position is 0.
     */
    private String doorPhotoPath = "";
    /**
     * Set from groupPhotoAdapter's first path only when clockInStatus is 1; onSelectPhone resets
     * it to empty for any position other than 0.
     */
    private String shopPhotoPath = "";
    /**
     * Written only by onLocationChanged, so both stay 0.0 until the first fix arrives.
     */
    private double latitude, longitude;
    /**
     * Null until a fix arrives; submitClockIn stops with a toast while it is empty.
     */
    private String address;
    private String storeId;
    private String remark;
    /**
     * Empty unless the cause dialog has returned; a chosen cause stays for every later submit from
     * this activity.
     */
    private String causeText = "";
    private RelativeLayout clockPlaceLayout;
    private RelativeLayout doorImageLayout;
    private RelativeLayout shopImageLayout;
    private TextView clockPlaceView;
    private TextView clockTimeView;
    private TextView leaveTimeView;
    private TextView cardRecordView;
    /**
     * Taken from the intent in initData; the code also changes it (card state, clock-in address)
     * and passes it to the success screen.
     */
    private ClockInShopListBean.DataBeanX.DataBean shopBean;
    private ClockInPresenter2 presenter;
    /**
     * Stays 0 until onStateLoaded sets it. It decides which grid must hold a photo and which path
     * field is filled on submit.
     */
    private int clockInStatus;

    private String clockInTime;
    private LinearLayout buttonLayout;
    private TextView leavePlaceView;
    private TextView goBackBtn;
    /**
     * Rebuilt for every too-short-interval failure, sent to the cause dialog, and replaced by the
     * list the dialog returns.
     */
    private ArrayList<CauseDataBaen> causeList = new ArrayList<>();
    private TextView checkBtn;

    /**
     * Creates the presenter only once; every caller runs this before using presenter, so all
     * requests share one instance and one callback.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new ClockInPresenter2(this, new ClockInPresenter2.ClockInCallback() {
                @Override
                public void onClockInSuccess(ClockInClockBean data) {
                    // This screen finishes and the success screen is opened with the same
                    // shopBean, so going back does not return to the submit form.
                    finish();
                    ClockInSuccessActiivty.start(ClockInStoresActivity.this, shopBean, 1);
                }

                @Override
                public void onClockInFailed(String message) {
                    // Calling equals on the literal sends a null message to the toast branch
                    // instead of throwing; only this exact text opens the cause dialog.
                    if ("时间间隔太短".equals(message)) {//弹对话框
                        // Cleared first so repeated rejections do not add duplicate entries; the
                        // first entry gets true as its second constructor argument and the last
                        // gets true as its third.
                        causeList.clear();
                        causeList.add(new CauseDataBaen("店铺当天未营业", true, false));
                        causeList.add(new CauseDataBaen("客户合作意愿差", false, false));
                        causeList.add(new CauseDataBaen("异常店铺-已转让搬迁", false, false));
                        causeList.add(new CauseDataBaen("店内繁忙", false, false));
                        causeList.add(new CauseDataBaen("其他", false, true));
                        ClockCauseDialogActivity.start(ClockInStoresActivity.this, causeList);
                    } else {
                        ToastUtils.show(ClockInStoresActivity.this, message);
                    }
                }

                @Override
                public void onStateLoaded(ClockInStateBean data) {
                    // A null payload leaves the layout as it was.
                    if (data.getData() != null) {
                        goBackBtn.setVisibility(View.GONE);
                        buttonLayout.setVisibility(View.VISIBLE);
                        // The status is copied onto shopBean so the bean passed on after success
                        // carries it.
                        shopBean.setCardState(data.getData().getStatus());
                        // Status 1 switches to leave mode: the group-photo section replaces the
                        // door section and any saved visit log is put back into the remark box.
                        if (data.getData().getStatus() == 1) {//已打到店卡
                            clockInStatus = 1;//打离店卡
                            clockPlaceLayout.setVisibility(View.VISIBLE);
                            clockPlaceView.setText("到店打卡地点:" + data.getData().getAddress());
                            clockTimeView.setText("到店打卡时间:" + data.getData().getTime());
                            leaveTimeView.setVisibility(View.GONE);
                            leavePlaceView.setVisibility(View.GONE);
                            clockInTime = data.getData().getTime();
                            // In this mode only the check button takes taps; both buttons end in
                            // submitClockIn.
                            submitBtn.setClickable(false);
                            checkBtn.setClickable(true);
                            submitBtn.setBackgroundResource(R.drawable.bg_login_button_disable);
                            checkBtn.setBackgroundResource(R.drawable.bg_login_button_enabled);
                            submitBtn.setText("到店打卡成功");
                            shopImageLayout.setVisibility(View.VISIBLE);
                            doorImageLayout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(data.getData().getVisitLog())) {
                                remarkView.setText(data.getData().getVisitLog());
                            }
                        } else {
                            // Any status other than 1 is treated as arrival mode. Only the submit
                            // button is active and the door-photo section is shown.
                            submitBtn.setClickable(true);
                            checkBtn.setClickable(false);
                            shopImageLayout.setVisibility(View.GONE);
                            doorImageLayout.setVisibility(View.VISIBLE);
                            checkBtn.setBackgroundResource(R.drawable.bg_login_button_disable);
                            submitBtn.setBackgroundResource(R.drawable.bg_login_button_enabled);
                            clockInStatus = 0;//'type:0到店卡 ，1离店卡',

                        }
                    }
                }

                @Override
                public void onQueryFailed(String message) {
                    ToastUtils.show(ClockInStoresActivity.this, message);
                }

                @Override
                public void onSubmitFailed(String message) {
                    ToastUtils.show(ClockInStoresActivity.this, message);
                }

                @Override
                public void onDetailLoaded(ClockInStateBean data) {
                    cardRecordView.setVisibility(View.GONE);
                    clockPlaceLayout.setVisibility(View.VISIBLE);
                    clockPlaceView.setText("到店打卡地点:" + data.getData().getAddress());
                    clockTimeView.setText("到店打卡时间:" + data.getData().getCreateTime());
                    leaveTimeView.setText("离店打卡时间:" + data.getData().getLeaveTime());
                    leavePlaceView.setText("离店打卡地点:" + data.getData().getLeaveAddress());
                    shopImageLayout.setVisibility(View.VISIBLE);
                    doorImageLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getData().getVisitLog())) {
                        remarkView.setText(data.getData().getVisitLog());
                    }
                    // Disabling, removing focus and clearing the key listener together stop the
                    // remark from being edited in any way.
                    remarkView.setEnabled(false);
                    remarkView.setFocusable(false);
                    remarkView.setKeyListener(null);
                    goBackBtn.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.GONE);
                    // Entry state 0 shows both stored photos as single images in place of the
                    // grids. Any other state reaching here loads only the door-head picture and
                    // hides shopImageLayout.
                    if (entryState == 0) {
                        // The door-head picture goes into shopPhotoView and the leave exhibit
                        // picture into groupPhotoView, with the same placeholder resource passed
                        // twice for each.
                        ImageLoader2.loadImage(ClockInStoresActivity.this, data.getData().getDoorHeadPic(), shopPhotoView,
                                R.drawable.placeholderid, R.drawable.placeholderid, 0);
                        ImageLoader2.loadImage(ClockInStoresActivity.this, data.getData().getLeaveExhibitPic(), groupPhotoView,
                                R.drawable.placeholderid, R.drawable.placeholderid, 0);
                        shopPhotoView.setVisibility(View.VISIBLE);
                        groupPhotoView.setVisibility(View.VISIBLE);
                        shopPhotoList.setVisibility(View.GONE);
                        groupPhotoList.setVisibility(View.GONE);
                        shopImageLayout.setVisibility(View.VISIBLE);
                        doorImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        shopPhotoView.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImage(ClockInStoresActivity.this, data.getData().getDoorHeadPic(), shopPhotoView,
                                R.drawable.placeholderid, R.drawable.placeholderid, 0);
                        shopImageLayout.setVisibility(View.GONE);
                        shopPhotoList.setVisibility(View.GONE);
                        doorImageLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private ClockInStoreAdapter shopPhotoAdapter;
    private ClockInStoreAdapter groupPhotoAdapter;
    private List<ClockInStoreAdapter.PhotoItem> shopPhotoItems = new ArrayList<>();
    private List<ClockInStoreAdapter.PhotoItem> groupPhotoItems = new ArrayList<>();

    /**
     * No "state" extra is put, so entryState reads as -1 and initData loads the live clock state,
     * not a stored record.
     */
    public static void startClockIn(Context context, ClockInShopListBean.DataBeanX.DataBean dataBean) {
        Intent intent = new Intent(context, ClockInStoresActivity.class);
        intent.putExtra("dataBean", dataBean);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * A state of 0 or 2 opens the read-only detail for shopBean's card id; any other value behaves
     * like startClockIn.
     */
    public static void startClockInWithState(Context context, ClockInShopListBean.DataBeanX.DataBean dataBean, int state) {
        Intent intent = new Intent(context, ClockInStoresActivity.class);
        intent.putExtra("dataBean", dataBean);
        intent.putExtra("state", state);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).b(true).c();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clock_in_stores;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    private int entryState;

    @Override
    protected void initView() {
        PAGE_ID = "sxStoreClock";
        // Defaults to -1 when the extra is missing; initData and onDetailLoaded both branch on it.
        entryState = getIntent().getIntExtra("state", -1);
        // Needed so onSelectPhone receives SeclectPhoneBean events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        clockPlaceLayout = (RelativeLayout) findViewById(R.id.clock_place_layout);
        doorImageLayout = (RelativeLayout) findViewById(R.id.door_image_layout);
        shopImageLayout = (RelativeLayout) findViewById(R.id.shop_image_layout);
        cardRecordView = (TextView) findViewById(R.id.card_record);
        cardRecordView.setOnClickListener(this);
        clockTimeView = (TextView) findViewById(R.id.time_view);
        clockPlaceView = (TextView) findViewById(R.id.clock_place_view);
        leaveTimeView = (TextView) findViewById(R.id.leave_time_view);
        leavePlaceView = (TextView) findViewById(R.id.leave_clock_place_view);
        goBackBtn = (TextView) findViewById(R.id.go_back_btn);
        buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
        goBackBtn.setOnClickListener(this);
        checkBtn = (TextView) findViewById(R.id.check_btn);
        checkBtn.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        groupPhotoList = (RecyclerView) findViewById(R.id.group_photo_imgview_list);
        remarkView = (EditText) findViewById(R.id.remark_view);
        shopPhotoList = (RecyclerView) findViewById(R.id.shop_photo_imgview_list);
        shopPhotoView = (ImageView) findViewById(R.id.shop_photo_imgview);
        groupPhotoView = (ImageView) findViewById(R.id.group_photo_imgview);
        shopNameView = (TextView) findViewById(R.id.shop_name_view);
        shopAddressView = (TextView) findViewById(R.id.shop_adress_view);
        phoneView = (TextView) findViewById(R.id.phone_view);
        submitBtn.setOnClickListener(this);
        // Both grids start empty with three columns. The shop grid must hold a photo for arrival
        // and the group grid for leave.
        shopPhotoAdapter = new ClockInStoreAdapter(this, 0);
        groupPhotoAdapter = new ClockInStoreAdapter(this, 1);
        shopPhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        shopPhotoList.setFocusableInTouchMode(false);
        shopPhotoList.setFocusable(false);
        shopPhotoList.setHasFixedSize(true);
        shopPhotoAdapter.setData(shopPhotoItems, 0);
        shopPhotoList.setAdapter(shopPhotoAdapter);
        groupPhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        groupPhotoList.setFocusableInTouchMode(false);
        groupPhotoList.setFocusable(false);
        groupPhotoList.setHasFixedSize(true);
        groupPhotoAdapter.setData(groupPhotoItems, 0);
        groupPhotoList.setAdapter(groupPhotoAdapter);
    }

    @Override
    protected void initData() {
        // The intent must carry "dataBean", as both start methods do; otherwise shopBean is null
        // and the next line throws.
        shopBean = (ClockInShopListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        shopNameView.setText(shopBean.getName());
        shopAddressView.setText(shopBean.getShopaddressdetail());
        phoneView.setText(shopBean.getPhone());
        locationManager = TencentLocationManager.getInstance(this);//获取定位服务管理实例
        locationManager.setCoordinateType(1);//设置定位坐标类型
        TencentLocationRequest request = TencentLocationRequest.create();//创建定位请求
        request.setRequestLevel(3);//设置定位信息的级别
        request.setIndoorLocationMode(false);
        // Updates start as soon as the screen opens, so a fix is often stored before the user
        // submits; onLocationChanged removes updates after the first non-null fix.
        locationManager.requestLocationUpdates(request, this);//注册定位事件
        // Entry state 0 or 2 loads the stored record by card id; every other value, including the
        // default -1, loads the current state by store id. The "" prefix turns the number into
        // text, e.g. 42 becomes "42".
        if (entryState == 2 || entryState == 0) {
            initPresenter();
            presenter.loadClockDetail("" + shopBean.getCardId());
        } else {
            initPresenter();
            presenter.loadClockInState("" + shopBean.getStoreId());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void submitClockIn() {
        // Checks run in order: photo, permission, location service, then address, and each failure
        // stops the submit. For example, in arrival mode with an empty shop grid only the toast is
        // shown; the group grid is ignored.
        if (shopPhotoAdapter.getImagePaths().size() == 0 && clockInStatus == 0) {
            ToastUtils.show(this, "请上传门头照片");
        } else if (groupPhotoAdapter.getImagePaths().size() == 0 && clockInStatus == 1) {
            ToastUtils.show(this, "请上传门店合影照片");
        } else {
            boolean permissionStatus = PermissionUtils.hasPermissions(this, locationPermissions);
            if (!permissionStatus) {
                // After asking for permission the method returns without submitting, so the user
                // must tap again once access is granted.
                PermissionUtils.requestPermissions(this, locationPermissions,
                        "为了更好的使用示例商城的门店打卡功能需要获取您的位置信息","");
                return;
            }
            boolean locationServiceEnable = isLocationEnabled(this);
            if (!locationServiceEnable) {
                // Opens the system location settings when both GPS and network providers are off,
                // and stops here.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;
            }
            // Updates are requested again on each submit, but the fix arrives later in
            // onLocationChanged. The address check below therefore sees only a fix stored earlier.
            locationManager = TencentLocationManager.getInstance(this);//获取定位服务管理实例
            locationManager.setCoordinateType(1);//设置定位坐标类型
            TencentLocationRequest request = TencentLocationRequest.create();//创建定位请求
            request.setRequestLevel(3);//设置定位信息的级别
            request.setIndoorLocationMode(false);
            locationManager.requestLocationUpdates(request, this);//注册定位事件
            if (TextUtils.isEmpty(address)) {
                ToastUtils.show(ClockInStoresActivity.this, "获取地理位置失败,请重试");
                return;
            }
            // Only the path for the current mode is refreshed; the other field keeps whatever
            // value it had, which is empty unless set before in this activity.
            if (clockInStatus == 0) {
                doorPhotoPath = (String) shopPhotoAdapter.getImagePaths().get(0);
            }
            if (clockInStatus == 1) {
                shopPhotoPath = (String) groupPhotoAdapter.getImagePaths().get(0);
            }
            //到店和离店状态时就走拍照打卡的接口
            initPresenter();
            // The store id and the remark text are read at submit time, so edits made after a
            // failed attempt are sent on the retry.
            storeId = "" + shopBean.getStoreId();
            remark = remarkView.getText().toString();
            presenter.clockIn(clockInStatus, causeText, platform, doorPhotoPath, shopPhotoPath, latitude
                    , longitude, storeId, remark, address);
        }

    }


    @Override
    public void onClick(View v) {
        // Both the submit and check buttons run the same submit; only the submit button also sends
        // the click event string.
        switch (v.getId()) {
            case R.id.card_record:
                CardRecordActivity.startForShop(this, shopBean.getStoreId(), false);
                break;
            case R.id.go_back_btn:
                this.finish();
                break;
            case R.id.submit_btn:
                submitClockIn();
                sendClick("sx_1617347920825|1");
                break;
            case R.id.check_btn:
                submitClockIn();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 109 feeds the group grid and 101 the shop grid. The cause dialog's code is
        // handled only when the result is OK.
        if (requestCode == 109) {
            if (data != null) {
                // When the result has no path, photoPaths keeps its last contents, and those are
                // compressed and uploaded again.
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    photoPaths.clear();
                    String path = data.getStringExtra("path");
                    LogUtils.log("店内合影照片", path);
                    photoPaths.add(path);
                }
                uploadGroupPhotos(photoPaths);
            }
        } else if (requestCode == 101) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    photoPaths.clear();
                    String path = data.getStringExtra("path");
                    LogUtils.log("店内合影照片", path);
                    photoPaths.add(path);
                }
                uploadShopPhotos(photoPaths);
            }
        } else if (requestCode == ClockCauseDialogActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // This branch reads extras from data without a null check, so an OK result must carry
            // them.
            ArrayList<CauseDataBaen> dataBeans = (ArrayList<CauseDataBaen>) data.getExtras().getSerializable("data");
            // A null or empty result keeps the list that was built, so its entries and their
            // selection are used as they were before the dialog.
            if (dataBeans != null && dataBeans.size() != 0) {
                causeList.clear();
                causeList.addAll(dataBeans);
            }
            // causeText comes from the selected entry: its title, or its typed cause if it is the
            // entry flagged as remark.
            for (int i = 0; i < causeList.size(); i++) {
                // The first selected entry wins because of the breaks. If none is selected,
                // causeText keeps its previous value.
                if (causeList.get(i).isSelect() && !causeList.get(i).isRemark()) {
                    causeText = causeList.get(i).getTitle();
                    break;
                }
                if (causeList.get(i).isSelect() && causeList.get(i).isRemark()) {
                    causeText = causeList.get(i).getCause();
                    break;
                }
            }
            // Retries the clock-in with the chosen cause, using the same photos and the stored
            // location.
            submitClockIn();
        }
    }

    /**
     * Shared by both photo results. Each path that is not empty replaces its contents, so it holds
     * at most one path.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * 店内合影照片
     *
     * @param paths
     */
    private void uploadGroupPhotos(List<String> paths) {
        showProgeress();
        ImageCompressor.with(this).compress(paths, new ImageCompressor.ImageCompressCallback() {
            @Override
            public void onCompressed(File file) {
                // The list is cleared for every compressed file, so with several input paths only
                // the last file is kept.
                groupPhotoItems.clear();
                if (file != null) {
                    String filePath = file.getAbsolutePath();
                    ClockInStoreAdapter.PhotoItem photoItem = new ClockInStoreAdapter.PhotoItem();
                    photoItem.path = filePath;
                    photoItem.originalPath = filePath;
                    photoItem.type = 2;
                    groupPhotoItems.add(photoItem);
                    LogUtils.log("执行次数", "1");
                } else {
                    // A null file leaves the list empty, so the grid shows no photo and a leave
                    // submit will ask for one.
                    ToastHelper.show(ClockInStoresActivity.this, "获取图片失败");
                }
            }

            @Override
            public void onComplete() {
                hideProgeress();
                groupPhotoAdapter.updateData(groupPhotoItems);
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() may be null, and appending "" turns that into text for the log
                // call.
                Log.v("TaskDetailActivity", e.getMessage() + "");
                hideProgeress();
            }
        });
    }

    /**
     * 上传门头照片
     *
     * @param paths
     */
    private void uploadShopPhotos(List<String> paths) {

        showProgeress();
        ImageCompressor.with(this).compress(paths, new ImageCompressor.ImageCompressCallback() {
            @Override
            public void onCompressed(File file) {

                shopPhotoItems.clear();
                if (file != null) {
                    String filePath = file.getAbsolutePath();
                    ClockInStoreAdapter.PhotoItem photoItem = new ClockInStoreAdapter.PhotoItem();
                    photoItem.path = filePath;
                    photoItem.originalPath = filePath;
                    photoItem.type = 2;
                    shopPhotoItems.add(photoItem);
                    LogUtils.log("执行次数", "1");
                } else {
                    ToastHelper.show(ClockInStoresActivity.this, "获取图片失败");
                }
            }

            @Override
            public void onComplete() {
                hideProgeress();
                shopPhotoAdapter.updateData(shopPhotoItems);
            }

            @Override
            public void onError(Throwable e) {
                Log.v("TaskDetailActivity", e.getMessage() + "");
                hideProgeress();
            }
        });
    }


    /**
     * Runs on the main thread. It clears only the matching path field and leaves the grids as they
     * are; submitClockIn fills the paths again from the adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhone(SeclectPhoneBean selectAddressBeans) {
        if (selectAddressBeans != null && selectAddressBeans.getImgsBean() != null) {
            if (selectAddressBeans.getPos() == 0) {
                doorPhotoPath = "";
            } else {
                shopPhotoPath = "";
            }
        }
    }


    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddress();
            shopBean.setClockInAddress(address);
            Constant.initParamBean.setLatitude(location.getLatitude());
            Constant.initParamBean.setLongitude(location.getLongitude());
            locationManager.removeUpdates(this);
        }
    }


    /**
     * Status changes from the location provider are ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }


    /**
     * Returns true when either provider is on; for example, GPS off and network on gives true. The
     * local platform LocationManager hides the Tencent field with the same name.
     */
    public boolean isLocationEnabled(Context context) {
        //判断gps或网络定位是否可用
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsEnable || networkEnable;
    }
}
