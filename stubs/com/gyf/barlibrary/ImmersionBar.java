// Stand-in for ImmersionBar (not served here): collects status-bar settings for one activity
// and c() applies them to its window: the bar's colour (a colour resource, darkened by the alpha
// given with the dark-font setting) and dark status-bar icons. The setters keep the library's
// short names, the only ones the app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private Integer color;
    private boolean darkFont;
    private float darkAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Status-bar colour, as a colour resource. */
    public ImmersionBar b(int colorRes) {
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Dark status-bar icons. */
    public ImmersionBar b(boolean dark) {
        return a(dark, 0f);
    }

    /** Dark status-bar icons; alpha (0..1) of black laid over the bar's colour with them. */
    public ImmersionBar a(boolean dark, float alpha) {
        darkFont = dark;
        darkAlpha = dark ? alpha : 0f;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void c() {
        Window window = activity.getWindow();
        if (color != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int c = color;
            int r = (int) (Color.red(c) * (1 - darkAlpha));
            int g = (int) (Color.green(c) * (1 - darkAlpha));
            int b = (int) (Color.blue(c) * (1 - darkAlpha));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb(Color.alpha(c), r, g, b));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
