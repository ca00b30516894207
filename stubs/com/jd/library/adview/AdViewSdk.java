// Stand-in for the JD ad-view SDK's set-up: no ad service here, so nothing to set up.
package com.jd.library.adview;

import android.content.Context;

public class AdViewSdk {
    public static void init(Context context) {
    }
}
