package com.jd.hyt.base;

import android.content.pm.ApplicationInfo;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

/**
 * The app's Application base (XstoreApp extends it): the net library's application (preferences
 * context, instance, login hooks), plus the base SDKs, which start once the user has agreed to the
 * privacy terms: at that moment (AgreePrivacyReceiver) and on each later start.
 */
public class BaseApplication extends NetApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (PreferenceHelper.getBooleanOr("isAgreement", false)) {
            initBaseAppSDK();
        }
    }

    /** The base SDKs: the router engine, in debug mode for a debuggable build. */
    public void initBaseAppSDK() {
        RouterConfigurator.initRouter((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
