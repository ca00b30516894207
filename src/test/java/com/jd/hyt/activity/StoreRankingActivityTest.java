/*
 * Checks that the store ranking screen, started with no extras, sets a layout whose root is a
 * LinearLayout and that this root is shown.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreRankingActivityTest {

    @Test
    public void theRankingScreenOpensOnItsLayout() {
        StoreRankingActivity screen = Robolectric.buildActivity(StoreRankingActivity.class).setup().get();
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // root of the layout.
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        assertTrue(content.getChildAt(0).isShown());
    }
}
