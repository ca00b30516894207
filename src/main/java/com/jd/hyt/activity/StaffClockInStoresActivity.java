/*
 * Runs one store visit clock-in screen. It shows the store passed in the intent, asks the Tencent
 * location service for a fix, and then, through ClockInPresenter, either loads an existing clock
 * record as a read-only view or loads the current clock state for a new clock-in. Presenter
 * callbacks switch layouts, buttons and clockStatus. Photos come back through onActivityResult,
 * are compressed, and are put into the two adapters. submitClockIn checks photos, permission,
 * location and the stored address, then posts the clock-in. A "time interval too short" failure
 * opens a cause dialog, and its result resubmits with causeText.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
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

import com.boredream.bdcodehelper.b.j;
import com.boredream.bdcodehelper.b.n;
import com.boredream.bdcodehelper.b.r;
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
import com.jd.hyt.presenter.ClockInPresenter;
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
 * 员工签到
 */
public class StaffClockInStoresActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {

    private RecyclerView shopPhotoList;
    private RecyclerView groupPhotoList;
    private ClockInStoreAdapter shopPhotoAdapter;
    private ClockInStoreAdapter groupPhotoAdapter;
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView phoneView;
    private TencentLocationManager locationManager;
    /**
     * Both fine and coarse location are passed together to the permission check and request in
     * submitClockIn.
     */
    private String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * 0 means no arrival clock-in yet, and a door photo is required. 1 means the arrival clock-in
     * is done, and a store group photo is required. Only onStatusLoaded changes it, so it stays 0
     * until the state query answers.
     */
    private int clockStatus;
    private TextView submitBtn;
    private TextView clockPlaceView;
    private TextView clockTimeView;
    /**
     * clockInAddress, latitude and longitude are written only by onLocationChanged. submitClockIn
     * refuses to post while the address is still empty.
     */
    private String clockInAddress;
    private String clockTime;
    private double latitude;
    private double longitude;
    private ClockInPresenter clockInPresenter;
    private String remarkText;
    private String storeIdText;
    private String sourceType = "android";
    /**
     * Both paths are always sent to clockIn. submitClockIn fills only the one matching
     * clockStatus, and onSelectPhone resets them to empty.
     */
    private String doorPhotoPath = "";
    private String storePhotoPath = "";
    private TextView leaveTimeView;
    private TextView leaveClockPlaceView;
    private TextView goBackBtn;
    /**
     * Read from the "state" extra with -1 as the default. 0 or 2 loads a clock record; any other
     * value, including the missing case, loads the clock state.
     */
    private int entryState;
    private EditText remarkView;
    private TextView cardRecordView;
    private ImageView shopPhotoImgView;
    private ImageView groupPhotoImgView;
    private RelativeLayout shopImageLayout;
    private RelativeLayout doorImageLayout;
    private LinearLayout btnLayout;
    private RelativeLayout clockPlaceLayout;
    /**
     * Stays empty unless the cause dialog returns a result. It is sent with every clock-in after
     * that.
     */
    private String causeText = "";


    private TextView checkBtn;

    /**
     * Rebuilt each time the server reports a too-short interval, then replaced by the dialog's
     * returned list when that list is non-empty.
     */
    private ArrayList<CauseDataBaen> causeList = new ArrayList<>();
    private ClockInShopListBean.DataBeanX.DataBean shopBean;
    /**
     * Reused for every photo result. It holds at most one path, and it keeps the previous path
     * when a result has no "path" extra.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * These same list objects are given to the adapters in initView and again in updateData, so
     * clearing them in the compress callbacks changes what the adapters show next.
     */
    private List<ClockInStoreAdapter.PhotoItem> shopPhotoItems = new ArrayList<>();
    private List<ClockInStoreAdapter.PhotoItem> groupPhotoItems = new ArrayList<>();

    /**
     * Creates the presenter lazily and only once. Both initData and submitClockIn call it before
     * use, so calling it twice does no harm.
     */
    private void initPresenter(){
        if (clockInPresenter == null) {
            clockInPresenter = new ClockInPresenter(this, new ClockInPresenter.ClockInPresenterCallback() {
                @Override
                public void onClockInSuccess(ClockInClockBean cityPartnerInfo) {
                    // Closes this screen before opening the success screen with state 2, so going
                    // back does not return here.
                    finish();
                    ClockInSuccessActiivty.start(StaffClockInStoresActivity.this,shopBean,2);
                }

                @Override
                public void onClockInFailed(String message) {
                    // Compares the whole server message exactly. Any other text, including a
                    // slightly different message, only shows a toast.
                    if (("时间间隔太短").equals(message)){
                        causeList.clear();
                        // Only the first entry passes true as the second argument, and only the
                        // last ("other") passes true as the third. The result loop in
                        // onActivityResult relies on isSelect and isRemark.
                        causeList.add(new CauseDataBaen("店铺当天未营业",true,false));
                        causeList.add(new CauseDataBaen("客户合作意愿差",false,false));
                        causeList.add(new CauseDataBaen("异常店铺-已转让搬迁",false,false));
                        causeList.add(new CauseDataBaen("店内繁忙",false,false));
                        causeList.add(new CauseDataBaen("其他",false,true));
                        ClockCauseDialogActivity.start(StaffClockInStoresActivity.this,causeList);
                    }else {
                        ToastUtils.show(StaffClockInStoresActivity.this,message);
                    }

                }

                @Override
                public void onStatusLoaded(ClockInStateBean cityPartnerInfo) {
                    // A response with null data leaves the buttons, layouts and clockStatus as
                    // they were.
                    if (cityPartnerInfo.getData() != null) {
                        goBackBtn.setVisibility(View.GONE);
                        btnLayout.setVisibility(View.VISIBLE);
                        // Copies the server status into shopBean, which is passed on to the
                        // success screen after a clock-in.
                        shopBean.setCardState(cityPartnerInfo.getData().getStatus());
                        // Status 1 means the arrival clock-in exists. It shows where and when it
                        // happened, disables the submit button and enables the check button for
                        // the next clock-in, and swaps the visible photo section.
                        if (cityPartnerInfo.getData().getStatus() == 1) {
                            clockStatus = 1;
                            clockPlaceLayout.setVisibility(View.VISIBLE);
                            clockPlaceView.setText("到店打卡地点:" + cityPartnerInfo.getData().getAddress());
                            clockTimeView.setText("到店打卡时间:" + cityPartnerInfo.getData().getTime());
                            leaveTimeView.setVisibility(View.GONE);
                            leaveClockPlaceView.setVisibility(View.GONE);
                            clockTime = cityPartnerInfo.getData().getTime();
                            submitBtn.setClickable(false);
                            checkBtn.setClickable(true);
                            submitBtn.setBackgroundResource(R.drawable.bg_login_button_disable);
                            checkBtn.setBackgroundResource(R.drawable.bg_login_button_enabled);
                            submitBtn.setText("到店打卡成功");
                            shopImageLayout.setVisibility(View.VISIBLE);
                            doorImageLayout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(cityPartnerInfo.getData().getVisitLog())) {
                                remarkView.setText(cityPartnerInfo.getData().getVisitLog());
                            }
                        } else {
                            // Any status other than 1 is treated as not clocked in. Submit is
                            // enabled, check is disabled, and clockStatus goes back to 0.
                            submitBtn.setClickable(true);
                            checkBtn.setClickable(false);
                            shopImageLayout.setVisibility(View.GONE);
                            doorImageLayout.setVisibility(View.VISIBLE);
                            checkBtn.setBackgroundResource(R.drawable.bg_login_button_disable);
                            submitBtn.setBackgroundResource(R.drawable.bg_login_button_enabled);
                            clockStatus = 0;
                        }
                    }

                }

                @Override
                public void onLoadFailed(String message) {
                    ToastUtils.show(StaffClockInStoresActivity.this,message);
                }

                @Override
                public void onSubmitFailed(String message) {
                    ToastUtils.show(StaffClockInStoresActivity.this,message);
                }

                @Override
                public void onRecordLoaded(ClockInStateBean cityPartnerInfo) {
                    // Puts the screen into read-only mode. It fills arrival and leave details,
                    // locks the remark field against editing, and swaps the action buttons for a
                    // single go-back button.
                    cardRecordView.setVisibility(View.GONE);
                    clockPlaceLayout.setVisibility(View.VISIBLE);
                    clockPlaceView.setText("到店打卡地点:" + cityPartnerInfo.getData().getAddress());
                    clockTimeView.setText("到店打卡时间:" + cityPartnerInfo.getData().getCreateTime());
                    leaveTimeView.setText("离店打卡时间:" + cityPartnerInfo.getData().getLeaveTime());
                    leaveClockPlaceView.setText("离店打卡地点:" + cityPartnerInfo.getData().getLeaveAddress());
                    shopImageLayout.setVisibility(View.VISIBLE);
                    doorImageLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(cityPartnerInfo.getData().getVisitLog())) {
                        remarkView.setText(cityPartnerInfo.getData().getVisitLog());
                    }
                    remarkView.setEnabled(false);
                    remarkView.setFocusable(false);
                    remarkView.setKeyListener(null);
                    goBackBtn.setVisibility(View.VISIBLE);
                    btnLayout.setVisibility(View.GONE);
                    // Entry state 0 shows both the door head photo and the leave exhibit photo as
                    // single images. The other record case (state 2) shows only the door head
                    // photo and hides the shop image layout.
                    if (entryState == 0){
                        if (TextUtils.isEmpty(cityPartnerInfo.getData().getDoorHeadPic())) {
                            // Substitutes a fixed placeholder URL when a picture is missing, so
                            // the image loader is always given a URL string.
                            cityPartnerInfo.getData().setDoorHeadPic("https://images.example/pop/placeholder.png");
                        }
                        if (TextUtils.isEmpty(cityPartnerInfo.getData().getLeaveExhibitPic())) {
                            cityPartnerInfo.getData().setLeaveExhibitPic("https://images.example/pop/placeholder.png");
                        }
                        ImageLoader2.load(StaffClockInStoresActivity.this, cityPartnerInfo.getData().getDoorHeadPic(), shopPhotoImgView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
                        ImageLoader2.load(StaffClockInStoresActivity.this, cityPartnerInfo.getData().getLeaveExhibitPic(), groupPhotoImgView, R.drawable.placeholderid, R.drawable.placeholderid, 0);

                        shopPhotoImgView.setVisibility(View.VISIBLE);
                        groupPhotoImgView.setVisibility(View.VISIBLE);
                        shopPhotoList.setVisibility(View.GONE);
                        groupPhotoList.setVisibility(View.GONE);
                        shopImageLayout.setVisibility(View.VISIBLE);
                        doorImageLayout.setVisibility(View.VISIBLE);
                    }else {
                        if (TextUtils.isEmpty(cityPartnerInfo.getData().getDoorHeadPic())) {
                            cityPartnerInfo.getData().setDoorHeadPic("https://images.example/pop/placeholder.png");
                        }
                        shopPhotoImgView.setVisibility(View.VISIBLE);
                        ImageLoader2.load(StaffClockInStoresActivity.this, cityPartnerInfo.getData().getDoorHeadPic(), shopPhotoImgView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
                        shopImageLayout.setVisibility(View.GONE);
                        doorImageLayout.setVisibility(View.VISIBLE);
                        shopPhotoList.setVisibility(View.GONE);
                    }
                }
            });
        }
    }



    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).b(true).c();
    }

    /**
     * Passes no "state" extra, so initView reads -1 and initData queries the live clock state
     * instead of a record.
     */
    public static void start(Context context, ClockInShopListBean.DataBeanX.DataBean data) {
        Intent intent = new Intent(context, StaffClockInStoresActivity.class);
        intent.putExtra("dataBean", data);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * Callers pass 0 or 2 to open a saved record, and any other value for a live clock-in.
     */
    public static void start(Context context, ClockInShopListBean.DataBeanX.DataBean data, int state) {
        Intent intent = new Intent(context, StaffClockInStoresActivity.class);
        intent.putExtra("dataBean", data);
        intent.putExtra("state",state);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clock_in_stores;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView. removeUpdates also stops any location request
        // still pending from initData or submitClockIn.
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected void initView() {
        PAGE_ID = "sxStoreClock";
        // Must be read before initData runs, because initData chooses the presenter query from it.
        entryState = getIntent().getIntExtra("state",-1);
        EventBus.getDefault().register(this);
        submitBtn = findViewById(R.id.submit_btn);
        clockPlaceLayout = findViewById(R.id.clock_place_layout);
        // The second lookup returns the same view again and changes nothing.
        clockPlaceLayout = findViewById(R.id.clock_place_layout);
        doorImageLayout = findViewById(R.id.door_image_layout);
        shopImageLayout = findViewById(R.id.shop_image_layout);
        leaveTimeView = findViewById(R.id.leave_time_view);
        leaveClockPlaceView = findViewById(R.id.leave_clock_place_view);
        shopPhotoImgView = findViewById(R.id.shop_photo_imgview);
        groupPhotoImgView = findViewById(R.id.group_photo_imgview);
        goBackBtn = findViewById(R.id.go_back_btn);
        btnLayout = findViewById(R.id.btn_layout);
        goBackBtn.setOnClickListener(this);
        cardRecordView = findViewById(R.id.card_record);
        cardRecordView.setOnClickListener(this);
        clockTimeView = findViewById(R.id.time_view);
        clockPlaceView = findViewById(R.id.clock_place_view);
        checkBtn = findViewById(R.id.check_btn);
        checkBtn.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        groupPhotoList = findViewById(R.id.group_photo_imgview_list);
        remarkView = findViewById(R.id.remark_view);
        shopPhotoList = findViewById(R.id.shop_photo_imgview_list);
        shopNameView = findViewById(R.id.shop_name_view);
        shopAddressView = findViewById(R.id.shop_adress_view);
        phoneView = findViewById(R.id.phone_view);
        submitBtn.setOnClickListener(this);
        shopPhotoAdapter = new ClockInStoreAdapter(this, 0);
        groupPhotoAdapter = new ClockInStoreAdapter(this, 1);
        // Each photo list is a three-column grid. Both lists start from empty item lists until a
        // compressed photo arrives.
        shopPhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        shopPhotoList.setFocusableInTouchMode(false);
        shopPhotoList.setFocusable(false);
        shopPhotoList.setHasFixedSize(true);
        shopPhotoAdapter.setData(shopPhotoItems, 0);
        shopPhotoList.setAdapter(shopPhotoAdapter);
        /**
         * 店内合影列表
         */
        groupPhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        groupPhotoList.setFocusableInTouchMode(false);
        groupPhotoList.setFocusable(false);
        groupPhotoList.setHasFixedSize(true);
        groupPhotoAdapter.setData(groupPhotoItems, 0);
        groupPhotoList.setAdapter(groupPhotoAdapter);

    }

    @Override
    protected void initData() {
        // shopBean must be present in the intent. Every later step reads store name, ids and card
        // id from it.
        shopBean = (ClockInShopListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        shopNameView.setText(shopBean.getName());
        shopAddressView.setText(shopBean.getShopaddressdetail());
        phoneView.setText(shopBean.getPhone());
        // Starts a location request straight away, so a fix may already be stored by the time the
        // user submits.
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);
        TencentLocationRequest locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(3);
        locationRequest.setIndoorLocationMode(false);
        locationManager.requestLocationUpdates(locationRequest, this);
        // Entry states 0 and 2 query by card id for a saved record. Every other state queries by
        // store id for the current clock status.
        if (entryState == 2 || entryState == 0) {
            initPresenter();
            clockInPresenter.queryCardRecord("" +shopBean.getCardId());
        }else {
            initPresenter();
            clockInPresenter.queryClockState("" + shopBean.getStoreId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提交
     */
    private void submitClockIn() {
        // Checks run in this order: required photo for the current status, location permission,
        // system location switch, then a stored address. Each failure stops the submit with a
        // toast, a permission request or the settings screen.
        if (shopPhotoAdapter.getImagePaths().size() == 0 && clockStatus == 0) {
            ToastUtils.show(this, "请上传门头照片");
            return;
        }
        if (groupPhotoAdapter.getImagePaths().size() == 0 && clockStatus == 1) {
            ToastUtils.show(this, "请上传门店合影照片");
            return;
        }
        if (!n.a(this, locationPermissions)) {
            n.a(this,
                    locationPermissions, "为了更好的使用示例助手的门店打卡功能需要获取您的位置信息", "");
            return;
        }
        if (!isLocationEnabled(this)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }
        // Requests a new fix on every submit. The address check below reads the value stored by an
        // earlier onLocationChanged callback, because this request delivers its result later
        // through that callback.
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);
        TencentLocationRequest locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(3);
        locationRequest.setIndoorLocationMode(false);
        locationManager.requestLocationUpdates(locationRequest, this);
        if (TextUtils.isEmpty(clockInAddress)) {
            ToastUtils.show(this, "获取地理位置失败,请重试");
            return;
        }
        // Only the first image of the relevant adapter is sent. For example, with clockStatus 1
        // the door path keeps whatever value it had before, which is empty unless it was set
        // earlier on this screen.
        if (clockStatus == 0) {
            doorPhotoPath = (String) shopPhotoAdapter.getImagePaths().get(0);
        }
        if (clockStatus == 1) {
            storePhotoPath = (String) groupPhotoAdapter.getImagePaths().get(0);
        }
        initPresenter();
        // Store id and remark are read fresh on every submit, so edits made after a failed attempt
        // are included.
        storeIdText = "" + shopBean.getStoreId();
        remarkText = remarkView.getText().toString();
        clockInPresenter.clockIn(clockStatus, causeText, sourceType, doorPhotoPath, storePhotoPath, latitude, longitude,
                storeIdText, remarkText, clockInAddress);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submitClockIn();
                // The click event is sent whether or not the submit passed validation.
                sendClick("sx_1617347920825|1");
                break;
            case R.id.card_record:
                StaffCardRecordActivity.startWithShop(this,shopBean.getStoreId(),false);
                break;
            case R.id.go_back_btn:
                finish();
                break;
            case R.id.check_btn:
                // Shares the submit path. clockStatus alone decides which photo is checked and
                // sent.
                submitClockIn();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 109 carries the in-store group photo and 101 the shop door photo. Each compresses
        // photoPaths even when the result has no path, which recompresses the previous path.
        if (requestCode == 109) {   //店内合影
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    photoPaths.clear();
                    String path = data.getStringExtra("path");
                    j.c("店内合影照片",path);
                    photoPaths.add(path);
                }
                compressGroupPhotos(photoPaths);
            }
        } else if (requestCode == 101){
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    photoPaths.clear();
                    String path = data.getStringExtra("path");
                    j.c("店内合影照片",path);
                    photoPaths.add(path);
                }
                compressShopPhotos(photoPaths);
            }

        } else if (requestCode == ClockCauseDialogActivity.REQUEST_CODE && resultCode == RESULT_OK){
            // 调用的Activity finish时被调用。
            Bundle extras = data.getExtras();
            ArrayList<CauseDataBaen> causeList=(ArrayList<CauseDataBaen>)extras.getSerializable("data");
            // An empty or missing list keeps the current causeList, so causeText is then worked
            // out from the list built on the last failure.
            if (causeList !=null && causeList.size() != 0){
                this.causeList.clear();
                this.causeList.addAll(causeList);
            }
            // A selected entry sets causeText to its title, or to its typed cause for the remark
            // entry. With nothing selected it falls back to the remark entry's title.
            for (int i = 0; i < this.causeList.size(); i++) {
                // Example: if the list is [A selected, B, C, D, other remark], i = 0 sets
                // causeText to "A" and stops. If only "other" is selected, i = 4 first sets its
                // title and then its typed cause.
                if (this.causeList.get(i).isRemark()){
                    causeText = this.causeList.get(i).getTitle();
                }
                if (this.causeList.get(i).isSelect()){
                    causeText = this.causeList.get(i).isRemark() ? this.causeList.get(i).getCause() : this.causeList.get(i).getTitle();
                    break;
                }
            }
            // Resubmits at once with the chosen cause and without asking for new photos.
            submitClockIn();
        }
    }

    /**
     * Shows progress until onComplete or onError. onComplete hands the rebuilt group list to the
     * adapter. onError only hides the progress, so the list shown stays as before.
     */
    private void compressGroupPhotos(List<String> compressPicList) {
        showProgeress();
        ImageCompressor.with(this).compress(compressPicList,
                new ImageCompressor.ImageCompressCallback() {

                    @Override
                    public void onCompressed(File file) {
                        // Clears on every compressed file, so only the last file of a batch
                        // survives. A null file empties the list and shows an error toast.
                        groupPhotoItems.clear();
                        if (file != null) {
                            String path = file.getAbsolutePath();
                            ClockInStoreAdapter.PhotoItem photoItem = new ClockInStoreAdapter.PhotoItem();
                            photoItem.path = path;
                            photoItem.url = path;
                            photoItem.type = 2;
                            groupPhotoItems.add(photoItem);
                            j.c("执行次数","1");
                        } else {
                            r.a(StaffClockInStoresActivity.this,"获取图片失败");
                        }

                    }

                    @Override
                    public void onComplete() {
                        // 压缩完执行任务
                        hideProgeress();
                        groupPhotoAdapter.updateData(groupPhotoItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("TaskDetailActivity", "" + e.getMessage());
                        // 压缩失败执行任务
                        hideProgeress();
                    }
                });
    }

    /**
     * Same flow as compressGroupPhotos, but it fills shopPhotoItems and the shop adapter instead.
     */
    private void compressShopPhotos(List<String> compressPicList) {
        showProgeress();
        ImageCompressor.with(this).compress(compressPicList,
                new ImageCompressor.ImageCompressCallback() {

                    @Override
                    public void onCompressed(File file) {
                        // As for group photos, each callback replaces the single item. A failed
                        // file leaves the list empty when onComplete updates the adapter.
                        shopPhotoItems.clear();
                        if (file != null) {
                            String path = file.getAbsolutePath();
                            ClockInStoreAdapter.PhotoItem photoItem = new ClockInStoreAdapter.PhotoItem();
                            photoItem.path = path;
                            photoItem.url = path;
                            photoItem.type = 2;
                            shopPhotoItems.add(photoItem);
                            j.c("执行次数","1");
                        } else {
                            r.a(StaffClockInStoresActivity.this,"获取图片失败");
                        }

                    }

                    @Override
                    public void onComplete() {
                        // 压缩完执行任务
                        hideProgeress();
                        shopPhotoAdapter.updateData(shopPhotoItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("TaskDetailActivity", "" + e.getMessage());
                        // 压缩失败执行任务
                        hideProgeress();
                    }
                });

    }


    /**
     * Delivered on the main thread. Position 0 resets the door photo path and any other position
     * resets the store photo path. Events without an image bean are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhone(SeclectPhoneBean mainPostBean){
        if (mainPostBean != null){
            if (mainPostBean.getImgsBean() != null){
                if (mainPostBean.getPos() == 0){
                    // submitClockIn reads the path again from the adapter before posting, so this
                    // reset matters only if the adapter no longer holds an image.
                    doorPhotoPath = "";
                }else {
                    storePhotoPath = "";
                }
            }
        }
    }

    /**
     * 是否打开gps定位
     *
     * @return 打开true false没打开
     */
    public boolean isLocationEnabled(Context context) {
        // Returns true if either provider is on. For example, GPS off with network location on
        // gives true, so submitClockIn goes ahead without opening settings.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int i, String s) {
        // A null location is ignored and leaves earlier coordinates in place. A real fix fills the
        // fields used by submitClockIn, writes the address onto shopBean, copies the coordinates
        // into the shared Constant.initParamBean, and then stops updates, so each request yields
        // one stored fix.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            clockInAddress = location.getAddress();
            shopBean.setClockInAddress(clockInAddress);
            Constant.initParamBean.setLatitude(location.getLatitude());
            Constant.initParamBean.setLongitude(location.getLongitude());
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Required by TencentLocationListener. Status changes are not used by this screen.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }


}
