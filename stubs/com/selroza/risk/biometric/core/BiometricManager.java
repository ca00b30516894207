// Stand-in for the risk SDK's biometric check: the risk service is not here, so every check answers
// (on the main thread) with an error code and an empty result.
package com.selroza.risk.biometric.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class BiometricManager {
    private static final int ERROR_UNAVAILABLE = -1;
    private static final BiometricManager INSTANCE = new BiometricManager();

    public static BiometricManager getInstance() {
        return INSTANCE;
    }

    public void biometricForJS(Context context, String content, String userId, final JSCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(ERROR_UNAVAILABLE, new JSONObject());
            }
        });
    }
}
