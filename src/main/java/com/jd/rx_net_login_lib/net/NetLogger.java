package com.jd.rx_net_login_lib.net;

/**
 * Request logging of the net library; it follows the NetLog switch.
 */
public class NetLogger {
    public static boolean isEnabled() {
        return NetLog.debug;
    }

    public static void log(String tag, String msg) {
        NetLog.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        NetLog.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        NetLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        NetLog.i(tag, msg);
    }
}
