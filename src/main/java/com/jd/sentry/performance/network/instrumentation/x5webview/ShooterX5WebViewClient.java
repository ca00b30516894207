package com.jd.sentry.performance.network.instrumentation.x5webview;

import android.graphics.Bitmap;

import com.jd.sentry.util.Log;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web performance: a web view client that times each page load, from start to finish.
 */
public class ShooterX5WebViewClient extends WebViewClient {
    private long pageStart;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageStart = System.currentTimeMillis();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("page " + url + " " + (System.currentTimeMillis() - pageStart) + "ms");
        super.onPageFinished(view, url);
    }
}
