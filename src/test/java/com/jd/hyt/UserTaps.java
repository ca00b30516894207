package com.jd.hyt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jd.hyt.utils.ClickUtils;

import java.lang.reflect.Field;

/** What a user does on a screen under test: taps, pulls, and rows of a list once it is laid out. */
public class UserTaps {

    /**
     * Taps outside the app-wide double-tap window of ClickUtils (its last tap time is static,
     * while the clock starts again with each test), then lets posted work run.
     */
    public static void tap(View view) {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a list row, the list laid out tall enough to hold it. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(position);
    }

    /** A pull on a refresh layout: down (dy > 0) to refresh, up (dy < 0) at the end to load more. */
    public static void pull(View refreshLayout, float dy) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
