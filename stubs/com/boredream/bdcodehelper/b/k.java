// Stand-in for an obfuscated bdcodehelper click guard (not served here; the app only calls it as
// b.k.a): true when the last click it let through was under 500 ms ago; otherwise it lets this
// one through.
package com.boredream.bdcodehelper.b;

import android.os.SystemClock;

public class k {

    private static long lastClick = -1;

    public static synchronized boolean a() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < 500) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
