/*
 * Application subclass that splits startup in two phases. attachBaseContext records the start time
 * and installs MultiDex. onCreate does light setup: the global context, deep links, the
 * request-name list, lifecycle tracking, the hidden-API dialog flag and JdSdk's application
 * reference. initSdk brings up the third-party SDKs, but only once the isAgreement preference is
 * true. Static fields keep the app instance, the analytics info built by initEventTracking and the
 * upgrade state written by checkVersion's callback, and each stays null until its setter runs.
 * Remote config updates switch request encryption, and activity lifecycle callbacks drive config
 * refresh and push resume.
 */
package com.jd.hyt.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.boredream.bdcodehelper.utils.LogUtils;
import com.boredream.bdcodehelper.utils.PackageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.huawei.android.hms.agent.HMSAgent;
import com.jd.hyt.R;
import com.jd.hyt.activity.LoginActivityNew;
import com.jd.hyt.bean.UpdateVersionBean;
import com.jd.hyt.live.CustomAmInterface;
import com.jd.hyt.manager.StartupManager;
import com.jd.hyt.manager.UpgradeDialogManager;
import com.jd.hyt.receiver.JDMessageReceiver;
import com.jd.hyt.rn.JDReactExtendHelperCallback;
import com.jd.hyt.sell.api.SpotSaleApiUrl;
import com.jd.hyt.utils.AppInitUtils;
import com.jd.hyt.utils.GlobalContext;
import com.jd.hyt.utils.LaunchUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.UpgradeRemindView;
import com.jd.lib.arvrlib.simplevideoplayer.VideoPlayerConfig;
import com.jd.library.adview.AdViewSdk;
import com.jd.push.common.util.RomUtil;
import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.netNew.NetApiList;
import com.jd.rx_net_login_lib.netNew.NetEncryptManager;
import com.jd.rx_net_login_lib.util.ChannelHelper;
import com.jd.rx_net_login_lib.util.DeviceReporter;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.jd.rx_net_login_lib.util.PreferenceHelper;
import com.jd.sentry.SentryTimeWatcher;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.app.mall.bundle.mobileConfig.JDMoblieConfigListener;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.utils.NetConfig;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.deeplink.DeepLinkManager;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.weltetia.sdk.jdupgrade.UpgradeConfig;
import com.weltetia.sdk.jdupgrade.VersionInfo;
import com.weltetia.sdk.jdupgrade.VersionInfoCallback;
import com.weltetia.share.utils.ShareUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import tv.danmaku.ijk.media.example.utils.MediaPlayerUtils;

public class XstoreApp extends BaseApplication {

    /**
     * Set in onCreate; getApplication returns null before that.
     */
    private static XstoreApp sApplication;
    private static MaInitCommonInfo maInitCommonInfo;
    /**
     * Replaced with a new bean on every checkVersion call and updated from its callback; null
     * until the first call.
     */
    private static UpdateVersionBean mUpdateVersionBean;
    /**
     * Elapsed realtime in milliseconds since boot, captured at the very start of attachBaseContext
     * and passed to SentryTimeWatcher.
     */
    public static long shooterStartTime;

    @Override
    public void onCreate() {
        // The start and end marks bracket the whole body, so the recorded time covers all of
        // onCreate's setup.
        SentryTimeWatcher.recordMethodTimeStart();
        super.onCreate();
        // Published before the helpers below run, so anything they call that reads getApplication
        // already sees this instance.
        sApplication = this;
        GlobalContext.init(this);
        AppInitUtils.init(this);
        //深度链接
        DeepLinkManager.getInstance().initDeepLinks(this);
        initNetWhiteBlackList();
        LogUtils.setDebug(false);
        // bdcodehelper's activity manager (a_2) learns the current activity from these callbacks.
        registerActivityLifecycleCallbacks(com.boredream.bdcodehelper.a_2.a());
        NetLog.setDebug(false);
        //disable hidden api restricted dialog
        disableAPIDialog();
        //存储Application对象
        JdSdk.getInstance().setApplication(this);
        SentryTimeWatcher.recordMethodTimeEnd();
    }

    public void initSdk() {
        // Every SDK below is set up only when the isAgreement preference is true, and that
        // preference defaults to false; onCreate does not call this method.
        if (PreferenceHelper.getBooleanOr("isAgreement", false)) {
            //ARVR播放器
            VideoPlayerConfig.setAmInterface(CustomAmInterface.getAmInterface(this));
            //初始化广告sdk
            AdViewSdk.init(this);
            StartupManager.init(getApplicationContext());
            DeviceReporter.init(getApplicationContext());
            initEventTracking();
            // initUpgrade runs here, before JDUpgrade.updateUserId further down, so the user id is
            // given at init and then refreshed.
            initUpgrade();
            // The HMS agent is started only on EMUI ROMs at API 23 (M) or later, while the
            // MixPushManager registration below runs on every device.
            if (RomUtil.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                HMSAgent.init(this);
            }
            MixPushManager.register(this, JDMessageReceiver.class);

            initJDReact();
            ShareUtil.init(this,
                    "YOUR_WECHAT_APP_ID",
                    "",
                    "YOUR_QQ_APP_ID",
                    "");
            // Secondary processes of the app skip the X5 web core setup; see isMainProcess for how
            // the process is identified.
            if (isMainProcess()) {
                initTencentX5Web();
            }

            // 前后端切换
            onMXPushResume(this);
            JDUpgrade.updateUserId(UserUtils.getPin());
            MediaPlayerUtils.init(this, false);

            // Remote config is keyed by the device UUID, and the listener registered next reacts
            // to each update.
            JDMobileConfig.getInstance().init(new JDMobileConfig.Builder(this)
                    .setAppId("YOUR_APP_ID")
                    .setUuid(DeviceUuid.readDeviceUuid(this)));

            JDMobileConfig.getInstance().registerListener(new JDMoblieConfigListener() {
                @Override
                public void onConfigUpdate() {
                    // Reads the config group "jdhytInit" / "config" as a string map; a null map
                    // skips both switches below, and an absent key leaves that setting as it was.
                    HashMap<String, String> stringHashMap = (HashMap<String, String>) JDMobileConfig.getInstance().getConfigs("jdhytInit", "config");
                    if (stringHashMap != null && stringHashMap.containsKey("encrypt")) {
                        // Encryption is on only for the exact value "1"; "0", "true" or any other
                        // value turns it off.
                        NetEncryptManager.getInstance().setEncryptEnabled("1".equals(stringHashMap.get("encrypt")));
                    }
                    if (stringHashMap != null && stringHashMap.containsKey("sensitiveParams")) {
                        // The comma-separated list becomes the sensitive parameter names, e.g.
                        // "phone,idCard" gives [phone, idCard]; split keeps inner empty items but
                        // drops trailing ones.
                        String[] split = stringHashMap.get("sensitiveParams").split(",");
                        NetEncryptManager.getInstance().setSensitiveParams(Arrays.asList(split));
                    }

                }
            });
        }
    }


    /**
     * Registers request method names with NetApiList, mixing literal names with SpotSaleApiUrl
     * constants; it is called once from onCreate.
     */
    private void initNetWhiteBlackList() {
        NetApiList.add("getEncryptToken");
        //地址列表获取
        NetApiList.add("get_shop_address_list");
        //地址删除
        NetApiList.add("shop_market_address_delete");
        //地址修改
        NetApiList.add("shop_market_address_update");
        //地址新增
        NetApiList.add("shop_market_address_add");
        //地址查询
        NetApiList.add("get_shop_address_list");
        NetApiList.add("shop_area_list");
        //使用京豆
        NetApiList.add("order_bean_use");
        //使用优惠券
        NetApiList.add("order_redpacket_use");
        //使用礼品卡
        NetApiList.add("order_giftcard_use");
        //查询京豆
        NetApiList.add("order_bean_get");
        //查询优惠券
        NetApiList.add("order_redpacket_get");
        //查询礼品卡
        NetApiList.add("order_giftcard_list");
        NetApiList.add("activity_ongoing_floating");
        NetApiList.add("often_purchase_goods_list");
        NetApiList.add("often_purchase_second_cate");
        NetApiList.add(SpotSaleApiUrl.gotoSettle);
        NetApiList.add(SpotSaleApiUrl.verifimoney);
        //jpass
        NetApiList.add(SpotSaleApiUrl.CHECK_JPASS);
        NetApiList.add(SpotSaleApiUrl.PAY_JPASS);
        NetApiList.add(SpotSaleApiUrl.GET_JPASS_STATUS);
        //潜客录入接口字段加密
        NetApiList.add("potential_customer_has_role");
        //统一收款码生成
        NetApiList.add(SpotSaleApiUrl.GET_POLYMRIAZE_PAY_QRCODE);
    }

    /**
     * disable hidden api restricted dialog
     */
    private void disableAPIDialog() {
        // Hidden-API restrictions start at API 28, so older versions return at once.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        // Each reflective step sits in its own try, so a failure in the first does not stop the
        // second; a failure only prints a stack trace.
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            // Only fetches the private PackageParser$Package(String) constructor and makes it
            // accessible; nothing is constructed.
            Constructor<?> ctor = clazz.getDeclaredConstructor(String.class);
            ctor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes null as the target.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the warning as already shown on the current ActivityThread, so the framework
            // does not show the hidden-API dialog.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是主进程
     */
    private boolean isMainProcess() {
        // Defaults to true, so a failed lookup or an empty process name is treated as the main
        // process.
        boolean isMainProcess = true;
        try {
            String packageName = getProcessName(this, Process.myPid());
            NetLog.i("application", "packageName:" + packageName);
            // The main process is named after the package; a secondary process such as
            // "<package>:remote" differs and gives false.
            if (!TextUtils.isEmpty(packageName) && !this.getPackageName().equals(packageName)) {
                isMainProcess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMainProcess;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Taken before super.attachBaseContext, so the measured startup includes attaching the
        // base context and the MultiDex install.
        shooterStartTime = SystemClock.elapsedRealtime();
        super.attachBaseContext(base);
        // MultiDex.install needs the base context attached by super, so it must follow that call.
        MultiDex.install(this);
        SentryTimeWatcher.markAppAttachBaseContextData(shooterStartTime);
    }

    /**
     * Fallback lookup through ActivityManager: scans the running processes for this pid, keeps the
     * last match and returns "" if none matches.
     */
    private static String getprocessName(Context context) {
        String currentProcName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
                currentProcName = processInfo.processName;
            }
        }
        NetLog.i("application", "processName:" + currentProcName);
        return currentProcName;
    }

    public static String getProcessName(Context context, int pid) {
        String processName = null;
        boolean readFailed = false;
        FileReader readerfr = null;
        BufferedReader cmdlineReader = null;
        try {
            // The kernel's cmdline file holds the process name first, ended by a NUL byte rather
            // than a newline.
            readerfr = new FileReader("/proc/" + pid + "/cmdline");
            cmdlineReader = new BufferedReader(readerfr);
            processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also strips trailing NUL bytes, since it removes every character up to
                // U+0020; e.g. pkg:push followed by NULs becomes pkg:push.
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Only an exception triggers the ActivityManager fallback below; an empty or null line
            // is returned as read.
            readFailed = true;
        } finally {
            // Both readers are closed in finally whether or not reading succeeded; a close failure
            // is only printed.
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
                if (readerfr != null) {
                    readerfr.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // 读取 cmdline 失败时改用 ActivityManager 查询
        if (readFailed) {
            processName = getprocessName(context);
        }
        return processName;
    }

    /**
     * 检查版本，303 或强制更新时总会弹框，301/302 则是今日第一次弹框
     *
     * @param forceUpgrade 强制更新，不限制今日第一次弹框
     */
    public static void checkVersion(final boolean forceUpgrade) {
        // A fresh bean on every call, so readers of getUpdateVersionBean see this new bean until
        // the callback sets its flag.
        mUpdateVersionBean = new UpdateVersionBean();
        JDUpgrade.queryVersionInfo(new VersionInfoCallback() {
            @Override
            public void onStart() {
                mUpdateVersionBean.setIsNeedUpgrade(false);
            }

            @Override
            public void onSuccess(VersionInfo versionInfo) {
                if (versionInfo != null) {
                    // State 300 clears the flag; a null versionInfo or any state other than 300 to
                    // 303 leaves the bean as it already was.
                    if (versionInfo.state == 300) {
                        mUpdateVersionBean.setIsNeedUpgrade(false);
                    } else if (versionInfo.state == 301 || versionInfo.state == 302) {
                        mUpdateVersionBean.setIsNeedUpgrade(true);

                        // E.g. state 302, not today's first launch and forceUpgrade false: the
                        // flag becomes true, but no dialog is shown.
                        boolean isTodayFirstLaunch = LaunchUtils.isTodayFirstLaunch();
                        LogUtils.d("upgrade", "isTodayFirstLaunch:" + isTodayFirstLaunch);
                        if (isTodayFirstLaunch || forceUpgrade) {
                            UpgradeDialogManager.show();
                        }
                    } else if (versionInfo.state == 303) {
                        // 303 sets the flag and shows the dialog without checking the launch day
                        // or forceUpgrade.
                        mUpdateVersionBean.setIsNeedUpgrade(true);
                        UpgradeDialogManager.show();
                    }
                }
            }

            @Override
            public void onError() {
                // A failed query records that no upgrade is needed.
                mUpdateVersionBean.setIsNeedUpgrade(false);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initTencentX5Web() {
        // The callback only logs whether the X5 core loaded; completion of core init is ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                NetLog.d("initTencentX5Web: ", arg0 + "");
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initUpgrade() {
        // Upgrade config: version and channel come from the build, the user is the current pin,
        // there is no automatic download over Wi-Fi, the install follows right after a download,
        // and UpgradeRemindView is the reminder UI.
        JDUpgrade.init(this, new UpgradeConfig.Builder("YOUR_APP_ID", "YOUR_APP_SECRET", R.mipmap.app_logo)
                .setVersionName(BaseInfo.getAppVersionName())
                .setVersionCode(BaseInfo.getAppVersionCode())
                .setPartner(ChannelHelper.getChannel(this))
                .setUserId(UserUtils.getPin())
                .setAutoDownloadWithWifi(false)
                .setAutoInstallAfterDownload(true)
                .setCustomRemindViewClass(UpgradeRemindView.class)
                .build());
    }

    @Override
    public void startLoginActivity() {
        // Both login overrides use the application context; starting the login screen is left to
        // LoginActivityNew.start.
        LoginActivityNew.start(getApplicationContext());
    }

    @Override
    public void cleanLoginStatus() {
        // Clears the stored user through UserUtils, which isLogin below also consults.
        UserUtils.clearUser(getApplicationContext());
    }

    private void initEventTracking() {
        // Builds the static analytics info that getMaInitCommonInfo returns; it stays null until
        // initSdk reaches this step.
        maInitCommonInfo = new MaInitCommonInfo();
        maInitCommonInfo.site_id = "YOUR_SITE_ID";
        maInitCommonInfo.app_device = "ANDROID";
        maInitCommonInfo.appv = BaseInfo.getAppVersionName();
        // appv comes from BaseInfo, while appc, the numeric version code, comes from PackageUtils.
        maInitCommonInfo.appc = String.valueOf(PackageUtils.getVersionCode(this));
        //内部默认使用渠道
        maInitCommonInfo.channel = ChannelHelper.getChannel(this);
        //设备号
        maInitCommonInfo.guid = DeviceUuid.readDeviceUuid(this);
        //新增协议开关
        JDMaInterface.acceptProtocal(true);
        // Protocol acceptance and logging are set before JDMaInterface.init receives the filled
        // info.
        JDMaInterface.setShowLog(true);
        JDMaInterface.init(this, maInitCommonInfo);
    }


    private void initJDReact() {
        // Fresco is initialized first, then the React helper with its callback and context, and
        // finally NetConfig with the source and app names.
        Fresco.initialize(this, false);
        JDReactHelper.newInstance().init(this, false);
        JDReactHelper.newInstance().setJDReactHelperCallback(new JDReactExtendHelperCallback());
        JDReactHelper.newInstance().setApplicationContext(getApplicationContext());
        NetConfig.init("SourceCargo", "jdhyt", "YOUR_NET_CONFIG_SECRET");
    }

    public MaInitCommonInfo getMaInitCommonInfo() {
        // Null until initEventTracking has run.
        return maInitCommonInfo;
    }

    public static UpdateVersionBean getUpdateVersionBean() {
        // Null until checkVersion has been called once.
        return mUpdateVersionBean;
    }

    public static XstoreApp getApplication() {
        // Null before onCreate has run.
        return sApplication;
    }

    @Override
    public boolean isLogin() {
        return UserUtils.isLogin();
    }


    //切后台进行异常捕获
    public static void onMXPushResume(final Application application) {
        // Registered from initSdk, so each initSdk call that passes the isAgreement check adds one
        // more set of callbacks; only start and resume do any work.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Every activity start forces a remote config check, so updates handled by the
                // listener in initSdk are looked for each time an activity becomes visible.
                JDMobileConfig.getInstance().forceCheckUpdate();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    // Push is told about every resumed activity; any exception is caught and
                    // printed, so a push failure does not break the resume.
                    MixPushManager.onResume(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
