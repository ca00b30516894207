/*
 * Robolectric test for the purchase details of one points activity. The screen is launched through
 * start with an activity id and requests /upoint/pointActDetail. It lists the products bought and
 * opens IntegralDescriptionActivity with the rule text. The response is queued before the screen
 * is built, and the main looper is idled so the answer is on screen before any view is read.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import io.reactivex.android.plugins.RxAndroidPlugins;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class IntegralBuyDetailsActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void showsWhatWasBoughtAndOpensTheRule() throws Exception {
        // Answers reach the screen through the main looper, after onCreate, as on a device.
        RxAndroidPlugins.reset();
        rule.json("{\"status\":200,\"data\":{\"rule\":\"满100返10积分\",\"prodList\":[{\"gmv\":\"12.5\",\"sku_name\":\"茶叶\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The actId query parameter checked below comes from this argument.
        IntegralBuyDetailsActivity.start(caller, "A9");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        IntegralBuyDetailsActivity screen = Robolectric.buildActivity(IntegralBuyDetailsActivity.class, intent).setup().get();
        // Drains the main looper; since the answer is delivered there, this is the point where the
        // list gets its data.
        shadowOf(Looper.getMainLooper()).idle();

        HttpUrl sent = rule.server.takeRequest().getRequestUrl();
        assertEquals("/upoint/pointActDetail", sent.encodedPath());
        assertEquals("A9", sent.queryParameter("actId"));
        RecyclerView list = screen.findViewById(R.id.content_view);
        list.measure(0, 0);
        // A layout by hand creates the row holder at position 0.
        list.layout(0, 0, 480, 800);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("茶叶", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // A gmv of 12.5 is shown behind a purchase label and a yuan sign.
        assertEquals("购买: ¥12.5", ((TextView) row.findViewById(R.id.price_tv)).getText().toString());

        screen.findViewById(R.id.rule_tv_view).performClick();
        Intent rule = shadowOf(screen).getNextStartedActivity();
        assertEquals(IntegralDescriptionActivity.class.getName(), rule.getComponent().getClassName());
        // The rule string from the response is passed unchanged in the string extra.
        assertEquals("满100返10积分", rule.getStringExtra("string"));
    }
}
