// Stand-in for the JD share SDK: no WeChat or QQ here, so no share panel opens and every share
// reports failure through its callback.
package com.weltetia.share.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.weltetia.share.entity.ShareInfo;

public class ShareUtil {
    public interface CallbackListener {
        void onComplete(Object result);

        void onError(String errorMsg);

        void onCancel();
    }

    public interface ClickCallbackListener {
        void onClick(String channel);
    }

    public static void init(Context context, String wxAppId, String wxAppSecret, String qqAppId, String qqAppSecret) {
    }

    public static void startShareActivityForCallback(Activity activity, ShareInfo shareInfo, int requestCode, Bundle extras,
                                                     CallbackListener callback, ClickCallbackListener clickCallback) {
        if (callback != null) {
            callback.onError("no share channel available");
        }
    }
}
