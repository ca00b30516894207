/*
 * Tests the quick-news list screen, which is opened with its first page already loaded and handed
 * over in the intent. Pulling up loads the next page using the city code stored on that bean,
 * pulling down reloads the list, and a tap opens a detail web page built from the item id. page()
 * builds a list answer with totalPage 2 and consecutive ids, so page(3, 2) yields items n3 and n4.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AnnounceModelBean;
import com.jd.hyt.bean.AppToH5Bean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class HomeAnnounceActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private static String page(int first, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = first; i < first + count; i++) {
            // A comma goes before every item but the first, which keeps the array valid JSON.
            items.append(i > first ? "," : "").append("{\"id\":\"n").append(i).append("\",\"title\":\"News ").append(i).append("\"}");
        }
        return "{\"data\":{\"totalPage\":2,\"data\":[" + items + "]}}";
    }

    /** As MessageListActivity opens it: the first page it loaded, with the city code, and the bar hidden. */
    private HomeAnnounceActivity open() {
        // The preloaded bean carries page 1 (News 1 and News 2), and its city code becomes the
        // areaCode parameter of the requests the screen sends later.
        AnnounceModelBean first = new Gson().fromJson(page(1, 2), AnnounceModelBean.class);
        first.setCityCode("110000");
        Intent intent = new Intent().putExtra("bean", first).putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        return Robolectric.buildActivity(HomeAnnounceActivity.class, intent).setup().get();
    }

    /**
     * A negative dy drags upward to load more, and a positive dy drags downward to refresh; idling
     * the looper then delivers the answer.
     */
    private static void pull(HomeAnnounceActivity activity, float dy) {
        TwinklingRefreshLayout layout = activity.findViewById(R.id.message_refresh);
        long now = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 1000 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagesOnAndOpensTheTappedItem() throws Exception {
        HomeAnnounceActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.message_recycler_view);
        assertEquals("News 2", ((TextView) row(list, 1).findViewById(R.id.title_view)).getText().toString());

        rule.json(page(3, 2));
        pull(activity, -1000);
        HttpUrl sent = rule.server.takeRequest().getRequestUrl();
        assertEquals("/quickNews/getList", sent.encodedPath());
        // The first request recorded asks for page 2, since page 1 came in with the intent.
        assertEquals("2", sent.queryParameter("pageNo"));
        assertEquals("110000", sent.queryParameter("areaCode"));
        // The two new items are appended after the two preloaded ones.
        assertEquals(4, list.getAdapter().getItemCount());

        row(list, 3).performClick();
        AppToH5Bean page = (AppToH5Bean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
        // The fourth row is item n4, and its id is what goes into the newsid query.
        assertEquals("https://news.shop.example/QuickNewsDetail?newsid=n4", page.getUrl());
        assertEquals("快讯详情", page.getTitle());
    }

    @Test
    public void emptyPageAfterTheLastKeepsTheListAndFailedRefreshShowsNoData() {
        HomeAnnounceActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.message_recycler_view);
        // An empty page beyond the loaded ones keeps the existing rows and leaves the list
        // visible.
        rule.json("{\"data\":{\"totalPage\":2,\"data\":[]}}");
        pull(activity, -1000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        // A server error on refresh hides the list and shows the empty-data layout, even though
        // rows were loaded before.
        rule.server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        pull(activity, 1000);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_view_layout).getVisibility());
    }
}
