/*
 * Checks that the statistical report screen, opened with a title and parent id, shows a toast
 * saying menus are unavailable and its no-data view, hides the dynamic menu area and sends no
 * request to the server.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticalReportActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void theRolesReportMenuSaysMenusAreUnavailable() {
        Intent intent = new Intent().putExtra("title", "统计报表").putExtra("parentId", "12");
        StatisticalReportActivity screen = Robolectric.buildActivity(StatisticalReportActivity.class, intent).setup().get();
        // Idling runs the work the screen posted while starting, including the toast, before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("菜单查询暂不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.base_no_data_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.personalMeDynamicUi).getVisibility());
        // No reply is set in this test, and a request count of zero confirms the screen never asks
        // the server for its menu.
        assertEquals(0, rule.server.getRequestCount());
    }
}
