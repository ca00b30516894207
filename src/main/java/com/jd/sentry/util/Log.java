package com.jd.sentry.util;

/**
 * Logging of the performance monitor, off unless LOGSWITCH is set.
 */
public class Log {
    private static final String TAG = "Sentry";
    public static boolean LOGSWITCH = false;

    public static void d(String msg) {
        if (LOGSWITCH) android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (LOGSWITCH) android.util.Log.e(TAG, msg);
    }
}
