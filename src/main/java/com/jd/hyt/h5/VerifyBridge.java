/*
 * Lets a web page start identity verification and biometric checks, each through its SDK
 * singleton. Results come back asynchronously and are passed to fixed page functions, ivepCallback
 * and iapDeviceCallback, by loading a javascript: URL on the host WebViewActivity's web view.
 */
package com.jd.hyt.h5;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.boredream.bdcodehelper.utils.LogUtils;
import com.jd.hyt.utils.UserUtils;
import com.selroza.risk.biometric.core.BiometricManager;
import com.selroza.risk.biometric.core.JSCallback;
import com.selroza.risk.identity.verify.IdentityVerityCallback;
import com.selroza.risk.identity.verify.IdentityVerityEngine;

import org.json.JSONObject;

/**
 * 人脸识别与生物探测的JS接口
 */

public class VerifyBridge {
    /**
     * Both callbacks cast this to WebViewActivity, so the bridge only works on that host.
     */
    private Context context;

    public VerifyBridge(Context context) {
        this.context = context;
    }

    /**
     * 调用人脸检测
     *
     * @param contentInfo
     * @param orderId
     */
    @JavascriptInterface
    public void callFaceVerify(String contentInfo, String orderId) {
        LogUtils.i("人脸识别", contentInfo);
        // Passes the page's content info as given; of the result, only signData reaches the page,
        // inserted raw, so it has to be a valid JS expression.
        IdentityVerityEngine.getInstance().checkIdentityVerity(context, null, contentInfo, new IdentityVerityCallback() {
            @Override
            public void onVerifyResult(int code, String message, String orderNo, Bundle extra, String signData) {
                ((WebViewActivity) context).getWebView().loadUrl("javascript:ivepCallback(" + signData + ")");
            }
        });
    }

    /**
     * 调用生物探测功能
     *
     * @param contentInfo
     * @param orderId
     */
    @JavascriptInterface
    public void callBiological(String contentInfo, String orderId) {
        // Sends the current user's pin with the page's content info; the result object's JSON text
        // becomes the argument of iapDeviceCallback.
        BiometricManager.getInstance().biometricForJS(context, contentInfo, UserUtils.getPin(), new JSCallback() {
            @Override
            public void onFinish(int errCode, JSONObject jsonObject) {
                ((WebViewActivity) context).getWebView().loadUrl("javascript:iapDeviceCallback(" + jsonObject + ")");
            }
        });
    }
}
