/*
 * Robolectric tests for the screen of one points activity. The screen is launched through its
 * static start with an activity id and requests /upoint/pointActH5. It shows a countdown and a
 * list of H5 pages, and opens WebViewActivity for the page that is tapped. Each test takes the
 * intent from a plain caller activity and builds the screen from it, so the extras are exactly the
 * ones start puts there.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class IntegralActivitieActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheActivityPagesWithCountdownAndOpensOne() throws Exception {
        // The first expected text, 1 day 01:01:01, is one second below 90062 = 86400 + 3600 + 60 +
        // 2. So once the looper idles, the countdown has already ticked once.
        rule.json("{\"status\":200,\"data\":{\"timestamp\":\"90062\",\"h5List\":["
                + "{\"actUrl\":\"https://act.example/a?sharetype=jdsxnoshare\",\"actImg\":\"\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start puts the id 7 into the intent; the id query parameter of the request is checked
        // against it below.
        IntegralActivitieActivity.start(caller, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        IntegralActivitieActivity screen = Robolectric.buildActivity(IntegralActivitieActivity.class, intent).setup().get();
        // Runs the response delivery and the first countdown tick on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        HttpUrl sent = rule.server.takeRequest().getRequestUrl();
        assertEquals("/upoint/pointActH5", sent.encodedPath());
        assertEquals("7", sent.queryParameter("id"));
        TextView time = screen.findViewById(R.id.time_tv);
        assertEquals("剩余1天01时01分01秒", time.getText().toString());
        // One more second of looper time moves the countdown down by exactly one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("剩余1天01时01分00秒", time.getText().toString());
        RecyclerView list = screen.findViewById(R.id.act_list_view);
        // Laid out by hand so that a view holder exists at position 0 for the click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        AppToH5Bean bean = (AppToH5Bean) web.getSerializableExtra("data");
        // The URL is passed on unchanged; with sharetype=jdsxnoshare in it, the test expects the
        // share button to be off.
        assertEquals("https://act.example/a?sharetype=jdsxnoshare", bean.getUrl());
        assertEquals(false, bean.isShowShareBtn());
    }

    @Test
    public void anActivityWithoutPagesOrTimeShowsTheNoDataView() {
        // With no timestamp and an empty h5List, the no-data layout replaces both the list and the
        // countdown.
        rule.json("{\"status\":200,\"data\":{\"h5List\":[]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntegralActivitieActivity.start(caller, 7);
        IntegralActivitieActivity screen = Robolectric.buildActivity(IntegralActivitieActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_view_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.time_tv).getVisibility());
    }
}
