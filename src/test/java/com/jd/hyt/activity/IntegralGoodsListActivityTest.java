/*
 * Robolectric tests for the goods list of a points activity. The screen is built with the activity
 * id in mId, requests /upoint/pointActSku, lists the goods, opens ProductDetailActivity for a
 * purchasable one, and loads again on pull-to-refresh. UserTaps drives the tap and pull gestures,
 * and a second tap straight after the first is expected to start nothing.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.mall.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class IntegralGoodsListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheActivityGoodsAndOpensAPurchaseOne() throws Exception {
        // A single purchasable good, whose sku 100 is expected back as the skuId extra.
        rule.json("{\"status\":200,\"data\":[{\"sku\":\"100\",\"ifPurchase\":true,\"goodsName\":\"茶叶\","
                + "\"nowPrice\":\"12.5\",\"imageUrl\":\"\",\"follows\":\"3\",\"goodReviewRate\":\"99\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As MyIntegralActivity's start hands the activity id over.
        Intent intent = new Intent(caller, IntegralGoodsListActivity.class).putExtra("mId", 5);
        IntegralGoodsListActivity screen = Robolectric.buildActivity(IntegralGoodsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // takeRequest waits for the list request; its id equals the mId extra, 5.
        HttpUrl sent = rule.server.takeRequest().getRequestUrl();
        assertEquals("/upoint/pointActSku", sent.encodedPath());
        assertEquals("5", sent.queryParameter("id"));
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("茶叶", ((TextView) row.findViewById(R.id.goods_title)).getText().toString());
        // Tapped through UserTaps; the plain performClick that follows straight away is expected
        // to start nothing.
        UserTaps.tap(row);

        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("100", product.getStringExtra("skuId"));
        row.performClick(); // a second tap at once is refused
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailedRefreshKeepsTheGoodsAndTheUserCanPullAgain() throws Exception {
        rule.json("{\"status\":200,\"data\":[{\"sku\":\"100\",\"ifPurchase\":true,\"goodsName\":\"茶叶\"}]}");
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), IntegralGoodsListActivity.class)
                .putExtra("mId", 5);
        IntegralGoodsListActivity screen = Robolectric.buildActivity(IntegralGoodsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first load's request off the queue, so the next takeRequest sees the refresh.
        rule.server.takeRequest();

        // The refresh fails at the HTTP level with a bare 500, so no JSON body is involved.
        rule.server.enqueue(new MockResponse().setResponseCode(500));
        // A 300-pixel pull sends a new list request.
        UserTaps.pull(screen.findViewById(R.id.refresh_layout), 300);
        assertEquals("/upoint/pointActSku", rule.server.takeRequest().getRequestUrl().encodedPath());
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // The one good from the first load is still there after the failed refresh.
        assertEquals(1, list.getAdapter().getItemCount());

        // A second pull still works after the failure; this time it answers with an empty list.
        rule.json("{\"status\":200,\"data\":[]}");
        UserTaps.pull(screen.findViewById(R.id.refresh_layout), 300);
        // Waits at most one second for the second refresh request.
        assertEquals("/upoint/pointActSku", rule.server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        // An empty but successful refresh shows the no-data layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_view_layout).getVisibility());
    }
}
