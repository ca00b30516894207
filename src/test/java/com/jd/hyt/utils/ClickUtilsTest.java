package com.jd.hyt.utils;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void secondTapInsideTheWindowIsRefused() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        View button = new View(RuntimeEnvironment.getApplication());
        final AtomicInteger taps = new AtomicInteger();
        ClickUtils.bindClick(button, new ClickUtils.OnClickCallback() {
            @Override
            public void onClick(View v) {
                taps.incrementAndGet();
            }
        });

        button.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        button.performClick();
        assertEquals(1, taps.get());

        // the refused tap did not restart the window: 500 ms after the first tap, taps pass again
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        button.performClick();
        assertEquals(2, taps.get());
    }
}
