// Stand-in for bdcodehelper's ClickUtils (not served here): isFastClick is true when the last
// click it let through was under 500 ms ago; otherwise it lets this one through.
package com.boredream.bdcodehelper.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static long lastClick = -1;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < 500) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
