/*
 * Checks the shop search screen against the rule's mock web server. Typing a keyword makes the
 * screen ask for shops by that keyword, and the row from the reply is shown in the suggestion
 * list. Tapping that row starts the results screen. The reply is set before the activity is built,
 * because the request goes out as soon as text is entered.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.widget.EditCancelView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void typingSuggestsShopsAndATapSearchesThatShop() throws Exception {
        rule.json("{\"page\":{\"rows\":[{\"name\":\"东城店\",\"phone\":\"\",\"address\":\"东城路1号\"}]}}");
        ShopSearchActivity activity = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ((EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText().setText("东城");
        // Idling the main looper runs the work the text change posted. takeRequest then blocks
        // until the screen has actually sent its request.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = rule.server.takeRequest();
        assertTrue(request.getPath(), request.getPath().contains("functionId=diqinGw.listShopByKeyword"));
        // The keyword travels inside the JSON-encoded body query parameter, so the check matches
        // the quoted key and value rather than the bare text.
        assertTrue(request.getRequestUrl().queryParameter("body").contains("\"keywords\":\"东城\""));
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // A RecyclerView has no children until it is measured and laid out. A 1000x1000 frame is
        // enough for the first row to be bound, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("东城店", ((TextView) list.getChildAt(0).findViewById(R.id.tv_shop_name)).getText().toString());
        list.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent the click passed to startActivity, without
        // launching that screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopSearchResultActivity.class.getName(), next.getComponent().getClassName());
    }
}
