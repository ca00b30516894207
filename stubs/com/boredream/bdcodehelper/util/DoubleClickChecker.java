// Stand-in for bdcodehelper's DoubleClickChecker (not served here): isDoubleClick is true when
// the last click it let through was under 500 ms ago; otherwise it lets this one through.
package com.boredream.bdcodehelper.util;

import android.os.SystemClock;

public class DoubleClickChecker {

    private static long lastClick = -1;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < 500) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
