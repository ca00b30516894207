// Stand-in for the risk SDK's face verification: the verification service is not here, so every
// check answers (on the main thread) with an error code, a reason and no signed data.
package com.selroza.risk.identity.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class IdentityVerityEngine {
    private static final int ERROR_UNAVAILABLE = -1;
    private static final IdentityVerityEngine INSTANCE = new IdentityVerityEngine();

    public static IdentityVerityEngine getInstance() {
        return INSTANCE;
    }

    public void checkIdentityVerity(Context context, Bundle extra, String content, final IdentityVerityCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVerifyResult(ERROR_UNAVAILABLE, "identity verification is not available", null, null, null);
            }
        });
    }
}
