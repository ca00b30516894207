package com.jd.rx_net_login_lib.sxnet;

import android.content.Context;

/**
 * Values the net library's signing client reads: the app context, the gateway token, the app id.
 */
public class AppConfig {
    public static final String APP_ID = "YOUR_APP_ID";
    public static Context appContext;
    public static String token;
}
