// Stand-in for the JDMA analytics SDK's log: writes to the system log.
package com.weltetia.jdma.common.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
