/*
 * A launch screen that sets up the session, analytics and push, starts loading home-page data into
 * a DisPlayDataBean, and later opens the next screen with that data. On resume, either directly or
 * after the first-run permission request, startTimer schedules TimeOutTask two seconds out. That
 * task posts a message to mainHandler, which sets timeOut on the main thread and calls goMain.
 * goMain does nothing until timeOut is true. It then picks a destination from the login state, any
 * deep-link data string and the user type, and finishes this activity. Loader callbacks and up to
 * two background image downloads fill displayData meanwhile, and whatever has arrived by then is
 * what gets passed on.
 */
package com.jd.hyt.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.boredream.bdcodehelper.utils.AppUtils;
import com.boredream.bdcodehelper.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.jd.hyt.R;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.bean.CoopenDisPlayBean;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.hyt.bean.HomeBackImgBean;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.HomeDataTabBean;
import com.jd.hyt.bean.HomeUpImageListModel;
import com.jd.hyt.bean.MainTabBean;
import com.jd.hyt.bean.UpdateVersionBean;
import com.jd.hyt.bean.UrlDataBean;
import com.jd.hyt.mallnew.contract.HomeDataRepository;
import com.jd.hyt.mallnew.presenter.HomeDataLoader;
import com.jd.hyt.presenter.Presenter;
import com.jd.hyt.utils.PermissionHelper;
import com.jd.hyt.utils.SessionManager;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.jd.rx_net_login_lib.util.PreferenceHelper;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.File;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.example.utils.Constant;

public class SplashActivity extends AppCompatActivity {
    private HomeDataLoader homeDataLoader;
    /**
     * Holds every piece of home data gathered while the splash is visible. goMain passes it on
     * under the extra "disPlayDataBean".
     */
    private DisPlayDataBean displayData = new DisPlayDataBean();
    /**
     * The message code TimeOutTask sends. It is a final int set from a literal, which makes it a
     * compile-time constant, so it can be used as a case label in mainHandler.
     */
    private final int timeOutWhat = 1;
    /**
     * A single-thread scheduler that runs the two-second timeout. It is replaced on each
     * startTimer call and shut down in onDestroy.
     */
    private ScheduledExecutorService timerExecutor;
    private TimeOutTask timeOutTask;
    private UpdateVersionBean updateVersion = new UpdateVersionBean();
    /**
     * Set only by mainHandler when the timeout message arrives. goMain checks it so that
     * navigation cannot happen before the timer fires.
     */
    private boolean timeOut = false;
    public static String pendingUrl = "";
    /**
     * The intent's data URI string, such as a deep link. It stays null for a plain launch, and
     * goMain sends such launches down the user-type routing instead of the deep-link route.
     */
    private String dataString = null;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the new one, then refreshes
        // dataString the same way onCreate does.
        setIntent(intent);
        if (intent != null) {
            dataString = intent.getDataString();
            if (dataString != null) {
                Log.i("SplashActivity", "========data====" + dataString);
            } else {
                Log.i("SplashActivity", "========data is null====");
            }
        } else {
            Log.i("SplashActivity", "========intent is null====");
            // This runs only when the intent is null on API levels above P. In that case the
            // activity closes itself unless isAppInForeground reports the splash as the top
            // activity.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                Log.i("SplashActivity", "========android Q===");
                if (!isAppInForeground()) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.SplashActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Log.i("启动页面", "onCreate");
        // Sets up the status bar through ImmersionBar's builder with a black color resource.
        ImmersionBar.with(this).b(R.color.black).a(true, 0f).c();
        Intent intent = getIntent();
        if (intent != null) {
            dataString = intent.getDataString();
            if (dataString != null) {
                Log.i("SplashActivity", "========data====" + dataString);
            } else {
                Log.i("SplashActivity", "========data is null====");
            }
        } else {
            Log.i("SplashActivity", "========intent is null====");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                Log.i("SplashActivity", "========android Q===");
                if (!isAppInForeground()) {
                    finish();
                }
            }
        }
        // The loader must exist before initHome, because initHome calls homeDataLoader.loadData().
        // Swapping these two calls would throw a NullPointerException.
        createHomeLoader();
        initHome();
        // The tracking parameters in Constant.initParamBean are filled only after the user has
        // accepted the agreement, which is stored as the "isAgreement" preference (default false).
        boolean isAgreement = PreferenceHelper.getBooleanOr("isAgreement", false);
        if (isAgreement) {
            Constant.initParamBean.setUid(UserUtils.getPin());
            Constant.initParamBean.setApp_id("YOUR_APP_ID");
            Constant.initParamBean.setApp_version(AppUtils.getVersionName(this));
            Constant.initParamBean.setDevice_id(DeviceUuid.readDeviceUuid(this.getApplicationContext()));
        }
    }

    /**
     * Starts session, analytics and push setup around the asynchronous home-data load. Results
     * arrive later through the listener built in createHomeLoader.
     */
    public void initHome() {
        Presenter.initSession(this);
        homeDataLoader.loadData();
        Presenter.initAnalytics(this);
        Presenter.initPush(this);
    }

    private void createHomeLoader() {
        // Each callback that stores data recreates displayData if it is null and then sets one
        // field. The refresh, extra, second-string, URL, third-string and failure callbacks ignore
        // their data, so a failed load simply leaves those fields unset.
        homeDataLoader = new HomeDataLoader(this, new HomeDataRepository.HomeDataListener() {
            @Override
            public void onHomeDataModel(final HomeDataModelBean model) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeDataModelBean(model);
            }

            @Override
            public void onHomeDataModelRefresh(HomeDataModelBean model) {

            }

            @Override
            public void onHomeDataModelExtra(HomeDataModelBean model) {

            }

            @Override
            public void onHomeBackImg(HomeBackImgBean model) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeBackImgBean(model);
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
            public void onHomeDataTab(HomeDataTabBean model) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeDataTabBean(model);
            }

            @Override
            public void onMainTab(MainTabBean entity) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                LogUtils.print("mainTabNav", "mainTabNav");
                displayData.setMainTabBean(entity);
            }

            @Override
            public void onSecondString(String second) {

            }

            @Override
            public void onCoopenDisplay(final CoopenDisPlayBean coopenDisPlayBean) {
                LogUtils.print("mainTabNav", "coopenImageSuccess");
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setCoopenDisPlayBean(coopenDisPlayBean);
                // The image URLs are only fetched when the response has data and a non-empty URL.
                // Each URL gets its own thread, because Glide's future get() blocks until the file
                // is downloaded.
                if (coopenDisPlayBean.getData() != null && !TextUtils.isEmpty(coopenDisPlayBean.getData().getImageUrl())) {
                    Thread file = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Integer.MIN_VALUE for both sizes is Glide's value for the
                                // original size, so the full image is cached to a file. If the
                                // download fails, the stack trace is printed and the bitmap file
                                // is left unset.
                                File file = Glide.with(SplashActivity.this)
                                        .load(coopenDisPlayBean.getData().getImageUrl())
                                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .get();
                                displayData.setBitmapFile(file);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    file.start();
                }
                // The same download for the second URL, stored separately through setBitmapFile2.
                if (coopenDisPlayBean.getData() != null && !TextUtils.isEmpty(coopenDisPlayBean.getData().getImageUrl2())) {
                    Thread file2 = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File file = Glide.with(SplashActivity.this)
                                        .load(coopenDisPlayBean.getData().getImageUrl2())
                                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .get();
                                displayData.setBitmapFile2(file);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    file2.start();
                }
            }

            @Override
            public void onUrlData(UrlDataBean urlDataBean) {
            }

            @Override
            public void onThirdString(String third) {
            }

            @Override
            public void onFailure(String thd) {
            }
        });
    }

    /**
     * Asks the ActivityManager for the single most recent task and returns true only if its top
     * activity is this class. A null or empty task list returns false.
     */
    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
        if (appProcesses != null && appProcesses.size() > 0) {
            // getClassName() returns the fully qualified class name
            if (SplashActivity.class.getName().equals(appProcesses.get(0).topActivity.getClassName())) {
                Log.i("SplashActivity", "====在前台====");
                return true;
            }
        }
        Log.i("SplashActivity", "====不在前台====");
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("启动页面", "onResume");
        // "isFirstTime" defaults to true, so a fresh install asks for permissions before the timer
        // starts. Every other resume starts the timer directly.
        if (PreferenceHelper.getBooleanOr("isFirstTime", true)) {
            PermissionHelper.getInstance().request(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    // On a grant, the first-run flag is cleared, the session is reset and a
                    // version check runs. On a denial, only the timer starts, so the flag stays
                    // true and the request repeats on the next resume.
                    startTimer();
                    PreferenceHelper.putBoolean("isFirstTime", false);
                    SessionManager.getInstance(SplashActivity.this).clear();
                    XstoreApp.checkVersion(true);
                }

                @Override
                public void onDenied() {
                    startTimer();
                }
            });

        } else {
            startTimer();
        }
    }

    /**
     * 第一次打开app申请权限回到方法
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 权限反馈结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // goMain acts only once timeOut is true. If the permission result comes back before the
        // two-second timer has fired, this call returns without navigating, and the timer's own
        // goMain call does the work later.
        goMain();
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("启动页面", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerExecutor != null) {
            // shutdownNow cancels a timeout that has not run yet, so no new message is posted once
            // the activity is destroyed.
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
        Log.i("启动页面", "onDestroy");
    }


    /**
     * A Handler created with no arguments binds to the looper of the thread that builds it. This
     * field is set up while the activity is constructed on the main thread, so handleMessage runs
     * there and can start activities.
     */
    Handler mainHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case timeOutWhat:

                    timeOut = true;
                    LogUtils.debug("asdf", "SplashActivity->timeOut");
                    goMain();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Cancels any earlier timer before scheduling a new one. A repeated onResume therefore
     * restarts the two-second countdown instead of adding a second timeout.
     */
    private void startTimer() {
        if (timerExecutor != null) {
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
        timerExecutor = Executors.newScheduledThreadPool(1);
        timeOutTask = new TimeOutTask();
        timerExecutor.schedule(timeOutTask, 2000, TimeUnit.MILLISECONDS);
    }


    /**
     * Routing when logged in: a non-null dataString opens MainNewActivity with the link.
     * Otherwise, user type "1" with subtype "1" opens MainNewActivity, type "1" alone opens
     * UserLableSubActivity, and any other type opens UserLabelActivity. For example, type "1" with
     * subtype "2" and no link leads to UserLableSubActivity.
     */
    private void goMain() {
        LogUtils.debug("asdf", "SplashActivity->goMain");
        if (timeOut) {
            LogUtils.debug("asdf", "SplashActivity->timeOut->goMain");
            if (UserUtils.isLogin()) {
                SessionManager.getInstance(SplashActivity.this).clear();
                if (UserUtils.isLabelSelected()) {
                    if (dataString != null) {
                        Intent intent = new Intent(this, MainNewActivity.class);
                        intent.putExtra("interNetString", dataString);
                        intent.putExtra("disPlayDataBean", displayData);
                        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                        startActivity(intent);
                    } else {
                        if ("1".equals(UserUtils.getUserType()) && "1".equals(UserUtils.getUserSubType())) {
                            MainNewActivity.startWithDisplay(SplashActivity.this, displayData);
                        } else if ("1".equals(UserUtils.getUserType())) {
                            UserLableSubActivity.start(SplashActivity.this, null, displayData);
                        } else {
                            UserLabelActivity.start(SplashActivity.this, displayData);
                        }
                    }

                } else {
                    // This branch routes the same way as the labelled case above. Only the order
                    // of the extras differs.
                    if (dataString != null) {
                        Intent intent = new Intent(this, MainNewActivity.class);
                        intent.putExtra("interNetString", dataString);
                        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                        intent.putExtra("disPlayDataBean", displayData);
                        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                        startActivity(intent);
                    } else {
                        if ("1".equals(UserUtils.getUserType()) && "1".equals(UserUtils.getUserSubType())) {
                            MainNewActivity.startWithDisplay(SplashActivity.this, displayData);
                        } else if ("1".equals(UserUtils.getUserType())) {
                            UserLableSubActivity.start(SplashActivity.this, null, displayData);
                        } else {
                            UserLabelActivity.start(SplashActivity.this, displayData);
                        }
                    }

                }
                Constant.initParamBean.setUid(UserUtils.getPin());
            } else {
                // When logged out, the session is cleared only after the first run.
                // MainNewActivity is always opened, and dataString may be null here.
                if (!PreferenceHelper.getBooleanOr("isFirstTime", true)) {
                    SessionManager.getInstance(SplashActivity.this).clear();
                }

                Intent intent = new Intent(this, MainNewActivity.class);
                intent.putExtra("interNetString", dataString);
                intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                intent.putExtra("disPlayDataBean", displayData);
                intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                startActivity(intent);
            }
            // Finishing after any route means Back from the next screen does not return to the
            // splash.
            finish();
        }
    }

    /**
     * Extends TimerTask but is run by the ScheduledExecutorService as a plain Runnable on its
     * worker thread. It only posts the timeout message, so the UI work happens in mainHandler.
     */
    public class TimeOutTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = timeOutWhat;
            mainHandler.sendMessage(msg);
        }
    }
}
