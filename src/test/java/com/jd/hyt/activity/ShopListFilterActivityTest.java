/*
 * Opens the store-list filter from both the ground-crew and the staff list screens, taps level and
 * amount chips, closes it by confirm, cancel or a tap outside, and checks the list request that
 * follows. openFilter replays the intent the list's filter button started; chip taps the name view
 * of a row in one of the filter's lists.
 */
package com.jd.hyt.activity;

import static com.jd.hyt.UserTaps.row;
import static com.jd.hyt.UserTaps.tap;
import static com.jd.hyt.activity.StoreDesk.LIST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level and amount filter of the store lists, opened from the list and read back by it. */
@RunWith(RobolectricTestRunner.class)
public class ShopListFilterActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private final StoreDesk desk = new StoreDesk(rule);

    /** Opens the filter from the store list's filter button. */
    private ShopListFilterActivity openFilter(Activity list) {
        tap(list.findViewById(R.id.tv_filter_sort));
        return Robolectric.buildActivity(ShopListFilterActivity.class, desk.next()).setup().get();
    }

    private static void chip(Activity filter, int list, int position) {
        tap(row((RecyclerView) filter.findViewById(list), position).findViewById(R.id.name_view));
    }

    @Test
    public void groundCrewListFiltersByLevelAndAmountAndResets() {
        Activity list = desk.open(ShopCardActivity.class, ShopCardActivity::start);
        ShopListFilterActivity filter = openFilter(list);
        // The fourth level chip, at position 3, is checked by its label before being tapped.
        assertEquals("黄金", ((TextView) row((RecyclerView) filter.findViewById(R.id.member_recycle_view), 3)
                .findViewById(R.id.name_view)).getText().toString());
        chip(filter, R.id.member_recycle_view, 3);
        chip(filter, R.id.recycle_view, 2);
        tap(filter.findViewById(R.id.confirm_btn));
        assertTrue(filter.isFinishing());
        String asked = desk.last(LIST);
        // Confirming restarts paging at page 1 and sends level position 3 as memberLevel 3 and
        // amount position 2 as thisMonthSaleAmount 3.
        assertTrue(asked, asked.contains("\"pageNo\":1") && asked.contains("\"memberLevel\":3") && asked.contains("\"thisMonthSaleAmount\":3"));

        // Reopened from the same list, so the earlier picks are the ones cancel must clear from
        // the next request.
        filter = openFilter(list);
        tap(filter.findViewById(R.id.cancel_btn));
        asked = desk.last(LIST);
        assertFalse(asked, asked.contains("memberLevel") || asked.contains("thisMonthSaleAmount"));
    }

    @Test
    public void staffListFiltersByLevelAndATapOutsideKeepsIt() {
        Activity list = desk.open(StaffCardActivity.class, StaffCardActivity::start);
        ShopListFilterActivity filter = openFilter(list);
        chip(filter, R.id.member_recycle_view, 5);
        tap(filter.findViewById(R.id.confirm_btn));
        assertTrue(desk.last(LIST).contains("\"memberLevel\":5"));

        filter = openFilter(list);
        chip(filter, R.id.member_recycle_view, 1);
        // A tap outside closes the filter without applying the new pick, so the request still
        // carries level 5.
        tap(filter.findViewById(R.id.main_base_layout_m));
        assertTrue(filter.isFinishing());
        assertTrue(desk.last(LIST).contains("\"memberLevel\":5"));
    }
}
