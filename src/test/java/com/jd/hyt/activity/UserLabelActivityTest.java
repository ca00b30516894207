package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.DisPlayDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserLabelActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final DisPlayDataBean display = new DisPlayDataBean();

    /** Started as the splash starts it, with the labels the server answers shown in the grid. */
    private UserLabelActivity start(String labels) throws Exception {
        rule.json(labels);
        Activity splash = Robolectric.buildActivity(Activity.class).get();
        UserLabelActivity.start(splash, display);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        UserLabelActivity screen = Robolectric.buildActivity(UserLabelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/utag/hangyeList", rule.server.takeRequest().getRequestUrl().encodedPath());
        return screen;
    }

    @Test
    public void pickedLabelGoesOnToTheSubLabelScreen() throws Exception {
        UserLabelActivity screen = start("{\"status\":200,\"data\":[{\"name\":\"便利店\"},{\"name\":\"母婴店\"}]}");
        RecyclerView grid = screen.findViewById(R.id.recycle_view);
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        assertEquals("母婴店", ((TextView) second.itemView.findViewById(R.id.label_view)).getText().toString());

        second.itemView.performClick();
        screen.findViewById(R.id.next_btn).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserLableSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DisPlayDataBean.class, next.getSerializableExtra("disPlayDataBean").getClass());
    }

    @Test
    public void withoutAPickNextGoesNowhere() throws Exception {
        UserLabelActivity screen = start("{\"status\":200,\"data\":[{\"name\":\"便利店\"}]}");
        screen.findViewById(R.id.next_btn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
