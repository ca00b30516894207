package com.jd.sentry.performance.network.instrumentation.x5webview;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web performance: sets the client on the web view, so that a timing client takes part.
 */
public class ShooterX5WebviewInstrumentation {
    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
