package com.jd.hyt.utils;

import android.app.Application;

import com.jd.rx_net_login_lib.sxnet.AppConfig;

/**
 * Process start: the net library's signing client gets the application context.
 */
public class AppInitUtils {
    public static void init(Application application) {
        AppConfig.appContext = application.getApplicationContext();
    }
}
