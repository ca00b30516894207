/*
 * Debug logging gated by a static flag that stays off until setEnabled(true). Messages go to
 * Android's log under the UUID class's simple name, and errors are logged as full stack traces.
 */
package com.weltetia.sdk.uuid;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {
    private static final String tag = UUID.class.getSimpleName();
    /**
     * Each log method checks this first, so while it is off no string formatting or stack
     * rendering is done.
     */
    public static boolean enabled = false;

    public static void log(String msg) {
        if (!enabled) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void logFormat(String format, Object... args) {
        if (!enabled) {
            return;
        }

        Log.d(tag, String.format(format, args));
    }

    public static void logError(Throwable throwable) {
        if (!enabled) {
            return;
        }

        Log.e(tag, stackTraceOf(throwable));
    }

    /**
     * 是否开启打印
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Prints the trace into a StringWriter. Null gives "", and an error while printing is reported
     * in place of the trace.
     */
    private static String stackTraceOf(Throwable tr) {
        if (tr == null) {
            return "";
        }

        String result;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            result = sw.getBuffer().toString();
        } catch (Throwable e) {
            result = "[Logger]: " + e.getMessage();
        }
        return result;
    }

}
