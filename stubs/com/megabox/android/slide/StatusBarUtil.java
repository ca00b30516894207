// Stand-in for the megabox slide library's StatusBarUtil (not served here): status-bar colour
// helpers for one activity. Each takes the colour (ARGB) and an optional view of the screen's
// top bar, which is given the status bar's height as top padding when the content is laid out
// under a see-through bar.
package com.megabox.android.slide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Colours the status bar; the content stays below it. */
    public static void setColor(Activity activity, int color, View topView) {
        paint(activity, color, false, topView);
    }

    /** Colours the status bar; same as setColor. */
    public static void setStatusBar(Activity activity, int color, View topView) {
        paint(activity, color, false, topView);
    }

    /** Lays the content under the status bar, tinted with color at half its alpha. */
    public static void setTranslucent(Activity activity, int color, View topView) {
        paint(activity, Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color)), true, topView);
    }

    /** Lays the content under a status bar of the given colour. */
    public static void setTranslucentStatus(Activity activity, int color, View topView) {
        paint(activity, color, true, topView);
    }

    /** Lays the content under a status bar of the given colour (0 for a clear bar). */
    public static void setTransparent(Activity activity, int color, View topView) {
        paint(activity, color, true, topView);
    }

    static void paint(Activity activity, int color, boolean underBar, View topView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = underBar ? flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(flags);
        if (underBar && topView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            topView.setPadding(topView.getPaddingLeft(), height, topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }
}
