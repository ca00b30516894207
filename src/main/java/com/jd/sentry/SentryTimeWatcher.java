package com.jd.sentry;

import android.os.SystemClock;

import com.jd.sentry.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Start-up timing: the application's attach time and the duration of each method bracketed by
 * recordMethodTimeStart/recordMethodTimeEnd on the main thread; upload hands the figures gathered
 * so far to the log and starts afresh.
 */
public class SentryTimeWatcher {
    private static long attachBaseContextStart = -1;
    private static long attachBaseContextEnd = -1;
    private static final Deque<Long> starts = new ArrayDeque<>();
    private static final List<String> records = new ArrayList<>();

    public static synchronized void markAppAttachBaseContextData(long startTime) {
        attachBaseContextStart = startTime;
        attachBaseContextEnd = SystemClock.elapsedRealtime();
    }

    public static synchronized void recordMethodTimeStart() {
        starts.push(SystemClock.elapsedRealtime());
    }

    public static synchronized void recordMethodTimeEnd() {
        if (starts.isEmpty()) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - starts.pop();
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String method = stack.length > 1 ? stack[1].getClassName() + "." + stack[1].getMethodName() : "?";
        records.add(method + "=" + duration);
    }

    public static synchronized void upload() {
        if (attachBaseContextStart >= 0) {
            Log.d("attachBaseContext=" + (attachBaseContextEnd - attachBaseContextStart));
        }
        for (String record : records) {
            Log.d(record);
        }
        records.clear();
    }
}
