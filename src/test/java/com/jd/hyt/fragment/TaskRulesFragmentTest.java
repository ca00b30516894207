/*
 * Adds TaskRulesFragment to a bare host activity and checks that its root view is a LinearLayout
 * that is shown on screen.
 */
package com.jd.hyt.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRulesFragmentTest {

    @Test
    public void theRulesPageShowsItsLayout() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskRulesFragment rules = new TaskRulesFragment();
        // commitNow runs the transaction at once, so the fragment already has its view by the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rules).commitNow();
        assertTrue(rules.getView() instanceof LinearLayout);
        assertTrue(rules.getView().isShown());
    }
}
