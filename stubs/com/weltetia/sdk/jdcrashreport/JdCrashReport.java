// Stand-in for the JdCrashReport SDK (com.weltetia.sdk.jdcrashreport, crash reporting service): a
// caught exception is written to the log under the tag "JdCrashReport" instead of being sent.
package com.weltetia.sdk.jdcrashreport;

import android.util.Log;

public class JdCrashReport {
    public static void postCaughtException(Throwable throwable) {
        postCaughtException(throwable, "");
    }

    public static void postCaughtException(Throwable throwable, String tag) {
        Log.e("JdCrashReport", tag, throwable);
    }
}
