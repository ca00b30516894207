package com.jd.hyt.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Double-tap guard shared by the whole app: after an accepted tap, every tap inside the window is
 * refused, wherever it lands.
 */
public class ClickUtils {
    private static final long CLICK_WINDOW_MS = 500;
    private static long lastClickTime = -CLICK_WINDOW_MS;
    private static boolean handlingTap;

    /**
     * A click listener whose taps go through the guard when bound with {@link #bindClick}.
     */
    public interface OnClickCallback extends View.OnClickListener {
    }

    /**
     * True when the tap is allowed; the accepted tap starts a new window. A refused tap does not
     * extend the window. A check made while a tap passed by {@link #bindClick} is handled belongs
     * to that tap, and is allowed.
     */
    public static synchronized boolean canClick() {
        if (handlingTap) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_WINDOW_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Sets a click listener on the view that passes on only the taps {@link #canClick} allows.
     */
    public static void bindClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick()) {
                    handlingTap = true;
                    try {
                        listener.onClick(v);
                    } finally {
                        handlingTap = false;
                    }
                }
            }
        });
    }
}
