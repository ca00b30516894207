/*
 * Checks that the shop report screen reads its shop and task ids from the key_shopId and
 * key_taskId extras and sends them in the JSON body query parameter. It then fills its header from
 * shopDetail and its list from the shopReport rows.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticalShopDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aShopsReportShowsItsNameAndRows() throws Exception {
        // The two rows are empty objects because only their count matters, and a non-empty list
        // keeps no_data hidden.
        rule.json("{\"success\":true,\"shopReport\":{\"rows\":[{},{}]},\"shopDetail\":{\"shopName\":\"东城店\",\"name\":\"王五\"}}");
        Intent intent = new Intent().putExtra("key_shopId", "31").putExtra("key_taskId", "9");
        StatisticalShopDetailActivity screen = Robolectric.buildActivity(StatisticalShopDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The ids, passed as string extras, are sent on as JSON strings.
        JSONObject body = new JSONObject(rule.server.takeRequest().getRequestUrl().queryParameter("body"));
        assertEquals("31", body.getString("shopId"));
        assertEquals("9", body.getString("taskId"));
        assertEquals("东城店", ((TextView) screen.findViewById(R.id.statisticalShopDetailShopName)).getText().toString());
        assertEquals("王五", ((TextView) screen.findViewById(R.id.statisticalShopDetailName)).getText().toString());
        assertEquals(2, ((ListView) screen.findViewById(R.id.statisticalTaskListView)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
    }
}
