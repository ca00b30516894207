/*
 * Exercises the stock list fragment hosted by the stock activity; open starts the host, drains the
 * main looper and returns the fragment from its container. With no stock answer queued, the first
 * page shows the empty view and sends no request. The paging test feeds pages straight to
 * PagingHelper.updatePage with the fragment's own adapter, checking the next page number it
 * returns and the row count, then opens a row's details and pulls to refresh.
 */
package com.jd.hyt.qumei.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.qumei.activities.QmStockActivity;
import com.jd.hyt.qumei.activities.QmStockDetailsActivity;
import com.jd.hyt.qumei.adapters.StockAdapter;
import com.jd.hyt.qumei.bean.StockBean;
import com.jd.hyt.qumei.paging.PagingHelper;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QmStockFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set by open and read by assertEmptyShown and the tap checks, so open must run first.
     */
    private QmStockActivity host;

    private QmStockFragment open() {
        host = Robolectric.buildActivity(QmStockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (QmStockFragment) host.getSupportFragmentManager().findFragmentById(R.id.qm_stock_container);
    }

    private static List<StockBean.ResultBean.SkuDtoListBean> rows(String json) {
        // Wraps a JSON array of rows in the shape of a stock answer so Gson builds real row beans.
        return new Gson().fromJson("{\"result\":{\"skuDtoList\":" + json + "}}", StockBean.class).getResult().getSkuDtoList();
    }

    private void assertEmptyShown(boolean shown) {
        // The empty view and the refresh layout are checked as opposites: one visible, the other
        // gone.
        assertEquals(shown ? View.VISIBLE : View.GONE, host.findViewById(R.id.stock_no_data).getVisibility());
        assertEquals(shown ? View.GONE : View.VISIBLE, host.findViewById(R.id.stock_refresh_layout).getVisibility());
    }

    @Test
    public void withNoStockCallTheFirstPageShowsTheEmptyView() {
        open();
        assertEmptyShown(true);
        assertEquals(0, rule.server.getRequestCount());
    }

    @Test
    public void pagesAppendUntilAnEmptyOneRefreshStartsAgainAndARowOpensItsDetails() {
        QmStockFragment fragment = open();
        RecyclerView list = host.findViewById(R.id.stock_recycler_view);
        StockAdapter adapter = (StockAdapter) list.getAdapter();

        // Page 1 with one row returns 2, the next page to ask for, and hides the empty view.
        assertEquals(2, PagingHelper.updatePage(1, adapter, rows("[{\"parCode\":\"P1\",\"locCode\":\"L1\",\"sourceSkuId\":\"S1\",\"description\":\"螺丝\"}]"), fragment));
        assertEmptyShown(false);
        assertEquals(3, PagingHelper.updatePage(2, adapter, rows("[{\"description\":\"垫片\"}]"), fragment));
        assertEquals(2, adapter.getItemCount());
        // An empty page adds nothing, keeps the next page at 3 and shows the no-more toast.
        assertEquals(3, PagingHelper.updatePage(3, adapter, Collections.emptyList(), fragment));
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getItemCount());
        // Page 1 again replaces the two rows instead of appending, leaving one, and the next page
        // drops back to 2.
        assertEquals(2, PagingHelper.updatePage(1, adapter, rows("[{\"description\":\"螺母\"}]"), fragment));
        assertEquals(1, adapter.getItemCount());
        // A null page 1 returns 1 and brings back the empty view.
        assertEquals(1, PagingHelper.updatePage(1, adapter, null, fragment));
        assertEmptyShown(true);

        PagingHelper.updatePage(1, adapter, rows("[{\"parCode\":\"P1\",\"locCode\":\"L1\",\"sourceSkuId\":\"S1\",\"description\":\"螺丝\"}]"), fragment);
        View row = UserTaps.row(list, 0);
        assertEquals("螺丝", ((TextView) row.findViewById(R.id.stock_description)).getText().toString());
        UserTaps.tap(row);
        Intent details = shadowOf(host).getNextStartedActivity();
        QmStockDetailsActivity shown = Robolectric.buildActivity(QmStockDetailsActivity.class, details).setup().get();
        // The details screen shows parCode, locCode and sourceSkuId of the tapped row joined by
        // spaces.
        assertEquals("P1 L1 S1", ((TextView) shown.findViewById(R.id.plain_text)).getText().toString());

        // a pull down asks page 1 again; with no stock call that shows the empty view
        UserTaps.pull(host.findViewById(R.id.stock_refresh_layout), 300);
        assertEmptyShown(true);
    }
}
