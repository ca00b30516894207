// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): its log, silent once the log
// implementation is cleared.
package com.tencent.tinker.lib.util;

import android.util.Log;

/**
 * Sends log calls to a replaceable implementation that defaults to android.util.Log; a null
 * implementation silences logging.
 */
public class TinkerLog {
    public interface TinkerLogImp {
        void log(int priority, String tag, String msg);
    }

    private static volatile TinkerLogImp imp = new TinkerLogImp() {
        @Override
        public void log(int priority, String tag, String msg) {
            Log.println(priority, tag, msg);
        }
    };

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        TinkerLogImp current = imp;
        if (current != null) {
            current.log(priority, tag, msg);
        }
    }
}
