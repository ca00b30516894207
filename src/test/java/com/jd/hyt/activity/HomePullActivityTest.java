/*
 * Robolectric tests for the pull-down overlay. Each test registers a listener on the default
 * EventBus, builds the overlay and closes it with a swipe or the back key. It then checks that the
 * overlay finishes and that the home page was sent the string event homeAnimation. The listener
 * must be registered before the overlay acts, because EventBus only delivers a non-sticky post to
 * subscribers registered at that moment.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.jd.hyt.ServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePullActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** What the home page hears from the overlay. */
    public static class Events {
        /**
         * Events in arrival order; the tests read index 0 as the first one posted.
         */
        final List<String> heard = new ArrayList<>();

        /**
         * EventBus finds this method by the annotation and its String parameter, so only String
         * events posted on the default bus end up in heard.
         */
        @Subscribe
        public void on(String event) {
            heard.add(event);
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test starts with an empty listener.
     */
    private final Events events = new Events();

    private HomePullActivity open() {
        // Registered before the activity is built, so anything posted during setup is caught as
        // well.
        EventBus.getDefault().register(events);
        return Robolectric.buildActivity(HomePullActivity.class).setup().get();
    }

    /** A finger down at 500 and up at upY on the overlay. */
    private static void swipe(HomePullActivity overlay, float upY) {
        // Both events share this down time, so the framework sees them as one gesture.
        long t = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        // The finger lifts 100 ms later at the same x, so only the vertical rise, 500 minus upY,
        // differs between calls.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, upY, 0));
    }

    @Test
    public void swipeUpClosesTheOverlayAndTellsTheHomePage() {
        HomePullActivity overlay = open();

        // A 50-pixel rise (500 to 450) neither closes the overlay nor posts anything.
        swipe(overlay, 450);
        assertFalse(overlay.isFinishing());
        assertTrue(events.heard.isEmpty());

        // A 150-pixel rise (500 to 350) closes it and posts homeAnimation, so the closing distance
        // lies between 50 and 150 pixels.
        swipe(overlay, 350);
        assertTrue(overlay.isFinishing());
        assertEquals("homeAnimation", events.heard.get(0));
    }

    @Test
    public void backClosesTheOverlayAndTellsTheHomePage() {
        HomePullActivity overlay = open();

        overlay.onBackPressed();

        assertTrue(overlay.isFinishing());
        assertEquals("homeAnimation", events.heard.get(0));
    }
}
