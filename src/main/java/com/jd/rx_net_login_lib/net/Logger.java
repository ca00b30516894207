package com.jd.rx_net_login_lib.net;

import android.util.Log;

/**
 * The net library's log for pages and bridges, on android.util.Log.
 */
public class Logger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
