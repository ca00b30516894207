/*
 * Robolectric tests of the task screen, which has two tabs, each holding a fragment with a list.
 * Every list request carries functionId diqinGw.task.myTaskList and a JSON body in the query
 * string; next() reduces that body to "status/page". The first tab asks for status 1, and each
 * pull at the bottom of the list asks for the next page and appends its rows. The second tab asks
 * for status 2 and shows its no-data view when the list is empty. A failed page is asked for again
 * rather than skipped, and the search icon opens TaskSearchActivity.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    /**
     * Two empty row objects, which are enough to count rows.
     */
    private static final String TWO = "{\"taskList\":{\"rows\":[{},{}]}}";

    @Rule
    public ServerRule rule = new ServerRule();

    /** status and page of the next task list asked for. */
    private String next() throws Exception {
        RecordedRequest request = rule.server.takeRequest(1, TimeUnit.SECONDS);
        if (request == null) {
            return "none";
        }
        assertEquals("diqinGw.task.myTaskList", request.getRequestUrl().queryParameter("functionId"));
        // The parameters travel as JSON in the "body" query parameter, not in the request body.
        JSONObject body = new JSONObject(request.getRequestUrl().queryParameter("body"));
        return body.getString("status") + "/" + body.getString("page");
    }

    private static View page(TaskActivity screen, int index) {
        // The fragment list is read by index: 0 is the first tab's page and 1 the second's.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(index);
        return page.getView();
    }

    @Test
    public void unfinishedTasksPageOnAndTheFinishedTabShowsItsOwnOrNone() throws Exception {
        rule.json(TWO);
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", next());
        RecyclerView list = page(screen, 0).findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());

        rule.json(TWO);
        // Scrolling far past the end puts the list at its bottom before the upward pull asks for
        // more.
        list.scrollBy(0, 100000);
        UserTaps.pull(page(screen, 0).findViewById(R.id.refresh), -300);
        assertEquals("1/2", next());
        // Two rows from page 1 plus two from page 2.
        assertEquals(4, list.getAdapter().getItemCount());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabsview)).getChildAt(0);
        assertEquals("未完成", ((TextView) tabs.getChildAt(0)).getText().toString());
        rule.json("{\"taskList\":{\"rows\":[]}}");
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已完成", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The second tab loads its own list from page 1 with status 2.
        assertEquals("2/1", next());
        assertEquals(View.VISIBLE, page(screen, 1).findViewById(R.id.base_no_data_view).getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextPull() throws Exception {
        rule.json(TWO);
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", next());
        RecyclerView list = page(screen, 0).findViewById(R.id.recycleview);

        // The page-2 request gets a 500 here.
        rule.server.enqueue(new MockResponse().setResponseCode(500));
        list.scrollBy(0, 100000);
        UserTaps.pull(page(screen, 0).findViewById(R.id.refresh), -300);
        assertEquals("1/2", next());

        rule.json(TWO);
        list.scrollBy(0, 100000);
        UserTaps.pull(page(screen, 0).findViewById(R.id.refresh), -300);
        // The retry asks for page 2 again, not page 3, and the list reaches 2 + 2 = 4 rows, so the
        // failure did not move the page counter.
        assertEquals("1/2", next());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void theSearchIconOpensTaskSearch() {
        rule.json(TWO);
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class).setup().get();
        screen.findViewById(R.id.navigation_right_btn).performClick();
        assertEquals(TaskSearchActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
