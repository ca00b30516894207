/*
 * Tests the shop list of one task report. The row extra supplies the task id for the first
 * request, a keyword search sends a new request for page 1, and tapping a shop opens its detail
 * with the shop and task ids. nextBody() takes one recorded request and parses its body query
 * parameter, so each call must match one request the screen sends.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.TaskReportListBean;
import com.jd.hyt.widget.EditCancelView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticalShopListActivityTest {
    /**
     * SHOPS serves both the first load and the search. Its numeric shopId and taskId are passed on
     * as strings when the row is tapped.
     */
    private static final String SHOPS = "{\"success\":true,\"shopTaskReport\":{\"rows\":[{\"shopId\":31,\"taskId\":9}]}}";

    @Rule
    public ServerRule rule = new ServerRule();

    private JSONObject nextBody() throws Exception {
        return new JSONObject(rule.server.takeRequest().getRequestUrl().queryParameter("body"));
    }

    @Test
    public void aTasksShopsListSearchAndOpenAShopsRows() throws Exception {
        // Gson builds the row from JSON, producing the same type the task list screen puts in
        // extra_item.
        TaskReportListBean.TaskReportRow row = new Gson().fromJson("{\"id\":\"5\",\"taskId\":\"9\"}", TaskReportListBean.TaskReportRow.class);
        Intent intent = new Intent().putExtra("extra_item", row);
        rule.json(SHOPS);
        StatisticalShopListActivity screen = Robolectric.buildActivity(StatisticalShopListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", nextBody().getString("taskId"));
        ListView list = screen.findViewById(R.id.statisticalTaskListView);
        assertEquals(1, list.getAdapter().getCount());

        // The search needs its own reply, set before the search is triggered.
        rule.json(SHOPS);
        EditCancelView search = screen.findViewById(R.id.editcancel_view);
        search.getEditText().setText("东城");
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject body = nextBody();
        assertEquals("东城", body.getString("keywords"));
        // The search request starts from page 1.
        assertEquals(1, body.getInt("page"));
        // The count stays at 1, so the search result replaced the list rather than being appended
        // to it.
        assertEquals(1, list.getAdapter().getCount());

        // performItemClick with a null view and id 0 still reaches the list's item click listener
        // for position 0.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StatisticalShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("key_shopId"));
        assertEquals("9", next.getStringExtra("key_taskId"));
    }
}
