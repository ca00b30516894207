// Stand-in for an obfuscated bdcodehelper log helper (not served here; the app only calls it
// as b.j.c / b.j.d): writes to android.util.Log, info and debug.
package com.boredream.bdcodehelper.b;

import android.util.Log;

public class j {

    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
