/*
 * On receiving its broadcast, records the agreement flag and turns on the DeviceUuid readable
 * setting. It then runs the app and SDK initialization steps in a fixed order and logs the call.
 */
package com.jd.hyt.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.utils.AppInitHelper;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.jd.rx_net_login_lib.util.PreferenceHelper;
import com.jd.rx_net_login_lib.net.NetLogger;

public class AgreePrivacyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before the init calls, so the flag is saved even if one of them throws.
        PreferenceHelper.putBoolean("isAgreement", true);
        DeviceUuid.setWifiMacReadable2(true);
        XstoreApp.getApplication().initSdk();
        XstoreApp.getApplication().initBaseAppSDK();
        // The cast throws ClassCastException if the application context is not an Application.
        AppInitHelper.init((Application) context.getApplicationContext());
        NetLogger.log("AgreePrivacyReceiver","AgreePrivacyReceiver:onReceive()");
    }
}
