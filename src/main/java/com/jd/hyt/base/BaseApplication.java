package com.jd.hyt.base;

import android.content.pm.ApplicationInfo;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

/**
 * The app's Application base (XstoreApp extends it): the net library's application (preferences
 * context, instance, login hooks) and the screen height, plus the base SDKs, which start once the
 * user has agreed to the privacy terms: at that moment (AgreePrivacyReceiver) and on each later
 * start.
 */
public class BaseApplication extends NetApplication {

    /** The screen's height in pixels (StoreCheckInActivity tells the keyboard by it). */
    public static int height;

    @Override
    public void onCreate() {
        super.onCreate();
        height = getResources().getDisplayMetrics().heightPixels;
        if (PreferenceHelper.getBooleanOr("isAgreement", false)) {
            initBaseAppSDK();
        }
    }

    /** The base SDKs: the router engine, in debug mode for a debuggable build. */
    public void initBaseAppSDK() {
        RouterConfigurator.initRouter((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
