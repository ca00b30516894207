/*
 * Every output method checks the one static debug flag, and each alias routes through i or d. A
 * single setDebug call therefore silences or enables all of them.
 */
package com.jd.rx_net_login_lib.net;

import android.util.Log;

/**
 * Logging of the net library, off until setDebug(true).
 */
public class NetLog {
    /**
     * The flag is package-visible, so NetLogger.isEnabled reads the same switch.
     */
    static boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }
}
