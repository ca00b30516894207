package com.jd.hyt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.hyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class ExitScreen extends BaseActivity {
        @Override
        protected int setLayoutId() {
            return R.layout.base_no_data;
        }

        @Override
        protected void initView() {
            setCouldDoubleBackExit(true);
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void doubleBackExitNeedsSecondPressWithinTwoSeconds() {
        ExitScreen screen = Robolectric.buildActivity(ExitScreen.class).setup().get();

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.base_press_again_to_exit), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
