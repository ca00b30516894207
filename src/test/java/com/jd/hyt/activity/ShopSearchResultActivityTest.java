/*
 * Drives the search results screen, which is opened with a keywords extra and pages through shops
 * from the mock server. open() builds the activity with that extra and idles the main looper so
 * the first load has been sent. nextPage() consumes one recorded request and returns its
 * pageIndex, so each call must match exactly one page request, in order. The tests check the row's
 * name and audit label, the detail and call actions, loading a second page by pulling, and the
 * empty view when there are no rows.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchResultActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private ShopSearchResultActivity open() {
        Intent intent = new Intent().putExtra("keywords", "东城");
        ShopSearchResultActivity screen = Robolectric.buildActivity(ShopSearchResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private String nextPage() throws Exception {
        // The request parameters arrive as a JSON string in the body query parameter, so they are
        // parsed before any key is read. takeRequest waits if the request has not gone out yet.
        JSONObject body = new JSONObject(rule.server.takeRequest().getRequestUrl().queryParameter("body"));
        assertEquals("东城", body.getString("keywords"));
        // pageIndex is read as a string, so callers compare it with "1" and "2", not with numbers.
        return body.getString("pageIndex");
    }

    @Test
    public void resultsPageOnWithAuditStateAndOpenDetailOrCall() throws Exception {
        // The row carries an id for the detail intent, a phone number for the call dialog and an
        // auditStatus whose label is asserted below.
        rule.json("{\"page\":{\"rows\":[{\"id\":\"7\",\"name\":\"东城店\",\"phone\":\"13800001111\",\"auditStatus\":5}]}}");
        ShopSearchResultActivity screen = open();
        assertEquals("1", nextPage());
        RecyclerView list = screen.findViewById(R.id.recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("东城店", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("已通过", ((TextView) row.findViewById(R.id.tv_shop_status)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));
        // Tapping the phone field shows a dialog whose message is the number itself, rather than
        // dialing straight away.
        row.findViewById(R.id.tv_contacts_phone).performClick();
        assertEquals("13800001111", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The second page's reply is set before the pull so it is in place when the next-page
        // request goes out.
        rule.json("{\"page\":{\"rows\":[{\"name\":\"西城店\",\"auditStatus\":2}]}}");
        // The list is scrolled past its end first, so the negative pull loads the next page
        // instead of refreshing. The second reply's row is appended to the first, giving two
        // items.
        list.scrollBy(0, 100000);
        UserTaps.pull(screen.findViewById(R.id.refresh), -300);
        assertEquals("2", nextPage());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void noRowsShowTheEmptyView() throws Exception {
        // An empty rows array, not an error, is what should switch this screen to its no-data
        // view.
        rule.json("{\"page\":{\"rows\":[]}}");
        ShopSearchResultActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.base_no_data_view).getVisibility());
    }
}
