// Stand-in for the Tencent X5 (TBS) web view: the system web view, android.webkit.WebView, whose
// settings, history, hit test results and scripts the callers use as they are.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
