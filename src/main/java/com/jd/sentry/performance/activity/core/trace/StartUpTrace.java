package com.jd.sentry.performance.activity.core.trace;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Start-up trace: when each activity's onCreate began, in the order they came.
 */
public class StartUpTrace {
    private static final Map<String, Long> onCreateStarts = new LinkedHashMap<>();

    public static synchronized void recordActivityOnCreateStart(String activityName) {
        onCreateStarts.put(activityName, SystemClock.elapsedRealtime());
        com.jd.sentry.util.Log.d("onCreate start " + activityName);
    }
}
