// Stand-in for OKLog (com.weltetia.sdk.oklog, the in-house log switchboard): level switches, and
// logging through android.util.Log.
package com.weltetia.sdk.oklog;

import android.util.Log;

public class OKLog {
    public static boolean D = false;
    public static boolean E = true;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
