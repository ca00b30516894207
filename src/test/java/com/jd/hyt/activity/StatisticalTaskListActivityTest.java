/*
 * Tests the task report list. On opening, the screen asks the gateway for
 * diqinGw.report.myNewTaskReport page 1 and lists the rows, and a tap passes the row to the shop
 * list screen. A reply with success false shows the empty view and hides the refresh layout even
 * though it carries a row. open() builds the screen and idles the main looper so the first load
 * has finished before the checks.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.TaskReportListBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StatisticalTaskListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private StatisticalTaskListActivity open() {
        StatisticalTaskListActivity screen = Robolectric.buildActivity(StatisticalTaskListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void taskReportsListAndATapOpensTheTasksShops() throws Exception {
        rule.json("{\"success\":true,\"taskReport\":{\"rows\":[{\"id\":\"5\",\"taskId\":\"9\"}]}}");
        StatisticalTaskListActivity screen = open();
        RecordedRequest request = rule.server.takeRequest();
        // functionId and the JSON body are both query parameters of the request URL.
        assertEquals("diqinGw.report.myNewTaskReport", request.getRequestUrl().queryParameter("functionId"));
        assertEquals(1, new JSONObject(request.getRequestUrl().queryParameter("body")).getInt("page"));
        ListView list = screen.findViewById(R.id.statisticalTaskListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StatisticalShopListActivity.class.getName(), next.getComponent().getClassName());
        // The row is passed whole as a serializable extra, and its taskId 9 is what the shop list
        // screen sends next.
        assertEquals("9", ((TaskReportListBean.TaskReportRow) next.getSerializableExtra("extra_item")).getTaskId());
    }

    @Test
    public void anUnsuccessfulReportShowsTheEmptyView() {
        // success false takes precedence over the row present in taskReport.
        rule.json("{\"success\":false,\"taskReport\":{\"rows\":[{\"id\":\"5\"}]}}");
        StatisticalTaskListActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
        // When the report fails, the refresh layout is hidden entirely rather than just left
        // empty.
        assertEquals(View.GONE, screen.findViewById(R.id.refresh).getVisibility());
    }
}
