/*
 * Shows a splash image, waits for a timeout, then decides which screen comes next. initView loads
 * the optional image and schedules a timeout of show_time seconds, or leaves at once when there is
 * nothing to show. initData starts the announce and home-data requests, whose callbacks fill the
 * shared displayData bean. When the timeout task posts its message, the handler sets timedOut and
 * calls goMain. goMain routes to login or to MainNewActivity, passing along whatever displayData
 * has received by then, and then finishes this activity.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.boredream.bdcodehelper.b.j;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AnnounceModelBean;
import com.jd.hyt.bean.CoopenDisPlayBean;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.hyt.bean.HomeBackImgBean;
import com.jd.hyt.bean.HomeBrandDataBean;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.HomeDataTabBean;
import com.jd.hyt.bean.HomeTextColorDataBean;
import com.jd.hyt.bean.HomeUpImageListModel;
import com.jd.hyt.bean.MainTabBean;
import com.jd.hyt.bean.UrlDataBean;
import com.jd.hyt.mallnew.contract.AnnounceContract;
import com.jd.hyt.mallnew.contract.HomeDataRepository;
import com.jd.hyt.mallnew.presenter.AnnouncePresenter;
import com.jd.hyt.mallnew.presenter.HomeDataLoader;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.util.PreferenceHelper;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.megabox.android.slide.e;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.example.utils.Constant;

/**
 * 闪屏界面
 */
public class DisplayActivity extends BaseActivity {
    private ImageView splashImage;
    private DisPlayDataBean displayData;
    private HomeDataLoader homeDataPresenter;
    private AnnouncePresenter announcePresenter;
    private ScheduledExecutorService scheduler;
    /**
     * The single message code shared by TimeoutTask, the handler's switch and onDestroy's
     * removeMessages; all three must use the same value.
     */
    private final int messageWhat = 1;
    /**
     * goMain does nothing while this is false, so the screen can only be left from the timeout
     * handler or the no-image branch of initView.
     */
    private boolean timedOut = false;
    /**
     * Runs on the scheduler's worker thread, so it does not navigate itself; it posts a message so
     * goMain runs on the handler's thread instead.
     */
    public class TimeoutTask extends TimerTask {
        @Override
        public void run()   {
            Message message=new Message();
            message.what=messageWhat;
            handler.sendMessage(message);
        }
    }
    private String interNetUrl = null;

    // 跳转主界面
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messageWhat is acted on; any other message falls through to the default
            // handling.
            switch(msg.what){
                case messageWhat :
                    timedOut = true;
                    goMain();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private TimeoutTask timeoutTask;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_display;
    }

    /**
     * 设置超时时间
     * @param delayTime
     */
    private void scheduleTimeout(long delayTime) {
        // Drops any earlier scheduler so a repeated call does not leave two executors behind.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        // One worker thread is enough because the executor only ever holds this one delayed task.
        scheduler = Executors.newScheduledThreadPool(1);
        timeoutTask=new TimeoutTask();
        // The delay is in milliseconds; a delay of zero or less makes the task eligible to run at
        // once.
        scheduler.schedule(timeoutTask, delayTime, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void initView() {
        // Null when the launching intent has no such extra; goMain uses that null to choose how to
        // start MainNewActivity.
        interNetUrl = getIntent().getStringExtra("interNetString");
        splashImage = findViewById(R.id.open_dis_img);
        displayData = (DisPlayDataBean) getIntent().getSerializableExtra("disPlayDataBean");
        // Reads the splash-image data from the bean that the launching screen put in the intent.
        CoopenDisPlayBean coopenDisPlayBean = displayData.getCoopenDisPlayBean();
        if (coopenDisPlayBean != null && coopenDisPlayBean.getData() != null
                && !TextUtils.isEmpty(coopenDisPlayBean.getData().getImageUrl())) {
            splashImage = findViewById(R.id.open_dis_img);
            String imageUrl = coopenDisPlayBean.getData().getImageUrl();
            Glide.with(this).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(splashImage);
            // show_time is in seconds, so 3 becomes a 3000 ms wait before goMain.
            scheduleTimeout(coopenDisPlayBean.getData().getShow_time() * 1000);
        } else {
            // With no image URL there is nothing to wait for, so the flag is set by hand to let
            // goMain navigate straight away.
            timedOut = true;
            goMain();
        }
    }

    @Override
    protected void initData() {
        // Replaces whatever displayData held with an empty bean; the callbacks below then fill it
        // piece by piece as responses arrive.
        displayData = new DisPlayDataBean();
        initAnnouncePresenter();
        initHomePresenter();
        loadData();
    }

    public void loadData() {
        // pendingUrl is a static value read from SplashActivity; the announce callback stores the
        // same value as the city code.
        announcePresenter.requestAnnounce("1", "10", SplashActivity.pendingUrl, 1);
        homeDataPresenter.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.DisplayActivity");
        super.onCreate(savedInstanceState);
        hideNavigationBar();
        if (Build.VERSION.SDK_INT >= 21) {
            e.a(this, 0, null);
        }

    }

    @Override
    protected void onDestroy() {
        // shutdownNow cancels the pending timeout so it cannot post a message after the activity
        // is gone.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        // A message may already be queued before the scheduler stops; removing it keeps goMain
        // from running on a destroyed activity.
        handler.removeMessages(messageWhat);
        super.onDestroy();
    }

    private void initAnnouncePresenter() {
        announcePresenter = new AnnouncePresenter(DisplayActivity.this, new AnnounceContract.AnnounceCallback() {
            @Override
            public void onAnnounceFailed(String s) {
            }

            @Override
            public void onAnnounceLoaded(AnnounceModelBean announceModelBean) {
                // Tags the announce data with the same pendingUrl value that was sent in the
                // request.
                announceModelBean.setCityCode(SplashActivity.pendingUrl);
                // Every filling callback re-creates the bean if it is null, so a late response
                // never dereferences null.
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setAnnounceModelBean(announceModelBean);
            }

            @Override
            public void onBrandLoaded(HomeBrandDataBean homeBrandDataBean) {

            }

            @Override
            public void onTextColorLoaded(HomeTextColorDataBean colorData) {

            }

            @Override
            public void onBrandFailed(String msg) {

            }
        });
    }


    private void initHomePresenter() {
        homeDataPresenter = new HomeDataLoader(DisplayActivity.this, new HomeDataRepository.HomeDataListener() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onCoopenDisplay(CoopenDisPlayBean data) {

            }

            @Override
            public void onHomeDataModel(HomeDataModelBean data) {
                // Results land in the same displayData that goMain passes on, so only results that
                // arrive before the timeout travel with it.
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeDataModelBean(data);

            }

            @Override
            public void onHomeDataModelExtra(HomeDataModelBean data) {

            }

            @Override
            public void onHomeDataModelRefresh(HomeDataModelBean data) {

            }

            @Override
            public void onHomeBackImg(HomeBackImgBean homeBackImgBean) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeBackImgBean(homeBackImgBean);
            }


            @Override
            public void onHomeUpImageList(HomeUpImageListModel model) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeUpModel(model);
            }


            @Override
            public void onHomeBelowImageList(HomeUpImageListModel model) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeBelowModel(model);
            }


            @Override
            public void onHomeDataTab(HomeDataTabBean data) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeDataTabBean(data);
            }


            @Override
            public void onMainTab(MainTabBean tab) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setMainTabBean(tab);
            }


            @Override
            public void onSecondString(String msg) {

            }

            @Override
            public void onUrlData(UrlDataBean data) {

            }

            @Override
            public void onThirdString(String msg) {

            }
        });
    }

    private void goMain() {
        j.d("asdf", "SplashActivity->goMain");
        // Guards against calls made before the timeout has fired; initView's no-image branch sets
        // the flag first for the same reason.
        if (timedOut) {
            j.d("asdf", "SplashActivity->timeOut->goMain");
            // A missing key counts as true, so a fresh install always goes to login first.
            if (PreferenceHelper.getBooleanOr("isFirstTime", true)) {  // 首次使用APP，跳转登录界面
                // Cleared before launching so the next start takes the logged-in or logged-out
                // branch instead.
                PreferenceHelper.putBoolean("isFirstTime", false);
                Intent intent = new Intent(this, LoginActivityNew.class);
                intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // Shop and non-shop users reach MainNewActivity the same way; in each case an
                // interNetUrl means a hand-built intent that also carries the URL, and otherwise
                // startWithDisplay is used.
                if (UserUtils.isLogin()) {
                    if (UserUtils.isShopUser()) {
                        if (interNetUrl != null) {
                            Intent intent = new Intent(this, MainNewActivity.class);
                            intent.putExtra("interNetString", interNetUrl);
                            intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                            intent.putExtra("disPlayDataBean", displayData);
                            intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                            startActivity(intent);
                        } else {
                            MainNewActivity.startWithDisplay(this, displayData);
                        }
                    } else {
                        if (interNetUrl != null) {
                            Intent intent = new Intent(this, MainNewActivity.class);
                            intent.putExtra("interNetString", interNetUrl);
                            intent.putExtra("disPlayDataBean", displayData);
                            intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                            intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                            startActivity(intent);
                        } else {
                            MainNewActivity.startWithDisplay(this, displayData);
                        }
                    }
                    // Runs only for logged-in users, after the main screen is started, so these
                    // parameters hold the current user's pin and device details.
                    JDUpgrade.updateUserId(UserUtils.getPin());
                    Constant.initParamBean.setUid(UserUtils.getPin());
                    Constant.initParamBean.setApp_id("your_app_id");
                    Constant.initParamBean.setApp_version(BaseInfo.getAppVersionName());
                    Constant.initParamBean.setDevice_id(DeviceUuid.readDeviceUuid(getApplicationContext()));
                } else {
                    // A returning user who is not logged in goes to login without the display
                    // data.
                    LoginActivityNew.start((Context) DisplayActivity.this);
                }
            }
            // Reached on every path once timedOut is true, so the splash screen closes whichever
            // screen was opened.
            finish();
        }

    }
}
