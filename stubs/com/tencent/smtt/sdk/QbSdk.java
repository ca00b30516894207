// Stand-in for the Tencent X5 (TBS) set-up: there is no X5 core here, so set-up reports at once that
// the core step is done and that the view runs on the system web view (false: X5 not loaded).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
