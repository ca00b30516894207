// Stand-in for an obfuscated status-bar helper of the megabox slide library (not served here;
// the app only calls it as e.a): lays the content under a status bar of the given colour and pads
// the given top view (may be null) by the bar's height.
package com.megabox.android.slide;

import android.app.Activity;
import android.view.View;

public class e {

    public static void a(Activity activity, int color, View topView) {
        StatusBarUtil.paint(activity, color, true, topView);
    }
}
