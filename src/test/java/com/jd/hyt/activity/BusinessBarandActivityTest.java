/*
 * Drives the brand page against a mock server and checks what it shows and what it asks for. open
 * installs a dispatcher that answers video-list paths from the videos field and every other path
 * with a brand body built from skus. The dispatcher also counts those brand calls and records each
 * video URL. It reads both fields at every request, so a test changes them just before a pull to
 * change what the next refresh or load-more returns. Tests then check the brand title, the goods
 * and video adapters, the page numbers in the recorded video queries, and the intents a goods tap
 * starts.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mall.ProductDetailActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessBarandActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Full URLs of the video-list requests, in arrival order; index 0 is the opening load, so the
     * first pull's query sits at index 1.
     */
    private final List<String> videoQueries = new ArrayList<>();
    /**
     * Counts requests that are not video-list calls; the opening load makes it 1, so one refresh
     * pull should bring it to 2.
     */
    private int brandCalls;
    /**
     * JSON objects spliced between the brackets of skuList: skuid 5 with type 1 and skuid 6 with
     * type 2 and a price, which the tap test relies on; an empty string gives an empty skuList.
     */
    private String skus = "{\"skuid\":5,\"title\":\"货\",\"type\":1},{\"skuid\":6,\"title\":\"网页货\",\"type\":2,\"price\":9.5}";
    /**
     * Spliced into the video data array; one object gives one row in the video grid.
     */
    private String videos = "{\"id\":3,\"title\":\"视频\"}";

    /** The brand page of brand 7, as its starter opens it; the server answers the fields above. */
    private BusinessBarandActivity open() {
        // Set on each open call, so a test that later calls setDispatcher replaces this one for
        // the rest of that test.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Built before the path check from the current skus, so every non-video request
                // gets the brand plus whatever goods the test has set by then.
                String body = "{\"status\":200,\"data\":{\"brand\":{\"title\":\"品牌甲\",\"subtitle\":\"副标题\"},\"skuList\":[" + skus + "]}}";
                // A prefix match on the path keeps the query parameters (bid, pageNo, pageSize)
                // out of the test, so they can be asserted on the recorded URL instead.
                if (r.getPath().startsWith("/sqVideo/getList")) {
                    videoQueries.add(r.getRequestUrl().toString());
                    body = "{\"status\":200,\"data\":{\"data\":[" + videos + "]}}";
                } else {
                    brandCalls++;
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putInt("bId", 7);
        // The id goes in a nested Bundle under the key bundle; the value 7 is what the video
        // queries must carry as bid=7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessBarandActivity.class).putExtra("bundle", bundle);
        // setup runs the lifecycle through resume; idling the main looper then lets the responses
        // reach the views before open returns.
        BusinessBarandActivity activity = Robolectric.buildActivity(BusinessBarandActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Lays the grid out through UserTaps.row and reads the item_title text of the row view at that
     * position.
     */
    private static String title(RecyclerView grid, int position) {
        return ((TextView) UserTaps.row(grid, position).findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void showsTheBrandAndAsksItsVideosByBrandId() {
        BusinessBarandActivity activity = open();
        assertEquals("品牌甲", ((TextView) activity.findViewById(R.id.name_view)).getText().toString());
        // The URL itself is the failure message, so a mismatch shows the query that was actually
        // sent.
        assertTrue(videoQueries.get(0), videoQueries.get(0).contains("bid=7&pageNo=1&pageSize=10"));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.video_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aPullRenewsTheGoodsAndLoadMoreAppendsTheNextVideoPage() {
        BusinessBarandActivity activity = open();
        RecyclerView goods = activity.findViewById(R.id.sku_recyclerview);
        RecyclerView videoGrid = activity.findViewById(R.id.video_recyclerview);
        // Two objects in skus give two goods rows.
        assertEquals(2, goods.getAdapter().getItemCount());

        // Set before the pull, so the load-more answer carries the new video while the brand
        // answer stays the same.
        videos = "{\"id\":4,\"title\":\"视频二\"}";
        // An upward pull of 600 is the load-more gesture: page 2 is asked and its one video is
        // appended, giving 2 rows with the new title at row 1.
        UserTaps.pull(activity.refreshLayout, -600);
        assertTrue(videoQueries.get(1), videoQueries.get(1).contains("bid=7&pageNo=2&pageSize=10"));
        assertEquals(2, videoGrid.getAdapter().getItemCount());
        assertEquals("视频二", title(videoGrid, 1));

        skus = "{\"skuid\":8,\"title\":\"新货\",\"type\":1}";
        // A downward pull refreshes: brandCalls goes from 1 to 2, videos restart at pageNo=1, and
        // both lists are replaced (one goods row, one video row), not appended.
        UserTaps.pull(activity.refreshLayout, 600);
        assertEquals(2, brandCalls);
        assertTrue(videoQueries.get(2), videoQueries.get(2).contains("pageNo=1"));
        assertEquals(1, goods.getAdapter().getItemCount());
        assertEquals("新货", title(goods, 0));
        assertEquals(1, videoGrid.getAdapter().getItemCount());

        // An empty skus makes skuList an empty array in the next brand answer.
        skus = "";
        UserTaps.pull(activity.refreshLayout, 600);
        assertEquals("an empty goods answer keeps the goods shown", "新货", title(goods, 0));
    }

    @Test
    public void aGoodsTapOpensItsProductPageOrItsWebPage() {
        BusinessBarandActivity activity = open();
        RecyclerView goods = activity.findViewById(R.id.sku_recyclerview);
        // Row 0 is skuid 5 with type 1, which should start the product page with the id passed as
        // the string 5.
        UserTaps.tap(UserTaps.row(goods, 0));
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5", product.getStringExtra("skuId"));

        // Row 1 is type 2, which should open the web page instead, its url built from skuid 6 and
        // its list bean named from the item's title.
        UserTaps.tap(UserTaps.row(goods, 1));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        AppToH5Bean page = (AppToH5Bean) web.getSerializableExtra("data");
        assertEquals("https://item.jd.com/6.html", page.getUrl());
        assertEquals("网页货", page.getListBean().getName());
    }

    @Test
    public void aVideoPageWithoutDataEndsTheLoadMoreSoTheNextOneAsksAgain() {
        BusinessBarandActivity activity = open();
        // From here every answer is a bare status 200 with no data, but video-list URLs are still
        // recorded.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                if (r.getPath().startsWith("/sqVideo/getList")) {
                    videoQueries.add(r.getRequestUrl().toString());
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"status\":200}");
            }
        });
        // Two load-more pulls with empty pages; 3 queries (opening load plus one per pull) show
        // that the first empty page did not block the second.
        UserTaps.pull(activity.refreshLayout, -600);
        UserTaps.pull(activity.refreshLayout, -600);
        assertEquals(3, videoQueries.size());
    }
}
