/*
 * Opens the event-rules screen with no rules passed in, so it loads them from the content
 * endpoint. It then checks that the introduction fills the header and the copy lines and tips fill
 * two lists.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventRulesActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void loadsTheRulesWhenNoneAreHandedIn() throws Exception {
        // One introduction, two copy lines and one tip, so the lists are expected to hold two rows
        // and one row.
        rule.json("{\"data\":{\"introduce\":[{\"title\":\"邀请有礼\",\"content\":\"邀请好友得勋章\"}],"
                + "\"copyWritings\":[\"第一条\",\"第二条\"],\"tips\":[\"勋章不可转让\"]}}");
        EventRulesActivity activity = Robolectric.buildActivity(EventRulesActivity.class).setup().get();
        // Idling delivers the reply; the single recorded request is the content lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rule.server.takeRequest().getPath().startsWith("/rec/queryContent"));
        // The first introduction entry fills the title and content views.
        assertEquals("邀请有礼", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertEquals("邀请好友得勋章", ((TextView) activity.findViewById(R.id.content_views)).getText().toString());
        RecyclerView copy = activity.findViewById(R.id.recycle_view);
        // Layout is needed so the list creates the child views read below.
        copy.measure(0, 0);
        copy.layout(0, 0, 1000, 1000);
        assertEquals("第二条", ((TextView) copy.getChildAt(1)).getText().toString());
        // The tips list holds the one tip.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycle_view2)).getAdapter().getItemCount());
    }
}
