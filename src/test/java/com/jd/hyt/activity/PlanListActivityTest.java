/*
 * Robolectric tests for a store's purchases screen. It is opened with a store bean (id 101, a name
 * and a given phone) through StoreDesk, which is given an answer per path with on. orders counts
 * the adapter's items. loadMore scrolls to the last order, lets the scroll settle and pulls up.
 * Tests cover the store and manager info, paging at two orders per page, a failed later page being
 * asked again, dialing the store, and an error on the first order page.
 */
package com.jd.hyt.activity;

import static com.jd.hyt.UserTaps.pull;
import static com.jd.hyt.UserTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.PlanListDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store's purchases, opened from a store row or a plan row with the row's store. */
@RunWith(RobolectricTestRunner.class)
public class PlanListActivityTest {
    private static final String ORDERS = "/gc/getShopOrder";

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * The desk is built from the rule when the field is set up, and both answers are in place
     * before any test opens the screen; tests swap the orders answer with on as they go.
     */
    private final StoreDesk desk = new StoreDesk(rule)
            .on(ORDERS, "{\"data\":{\"totalPage\":2,\"data\":[{},{}]}}")
            .on("/gc/getShopInfo", "{\"data\":{\"customerManager\":\"王经理\",\"customerPhone\":\"13900000000\"}}");

    private PlanListActivity open(String phone) {
        PlanListDataBean.DataBean.ShopListBean store = new PlanListDataBean.DataBean.ShopListBean();
        // The store id is an int in the bean, yet the shop info request below is expected to carry
        // it as the string "101".
        store.setStoreId(101);
        store.setName("东城店");
        store.setPhone(phone);
        return desk.open(PlanListActivity.class, caller -> PlanListActivity.start(caller, store));
    }

    private int orders() {
        return ((RecyclerView) desk.screen.findViewById(R.id.order_recycler_view)).getAdapter().getItemCount();
    }

    /** Scrolls the orders to their end and pulls up there. */
    private void loadMore(PlanListActivity activity) {
        ((RecyclerView) activity.findViewById(R.id.order_recycler_view)).scrollToPosition(orders() - 1);
        // Idling lets the scroll take effect, so the pull happens at the end of the list.
        shadowOf(Looper.getMainLooper()).idle();
        pull(activity.refreshLayout, -300);
    }

    @Test
    public void showsTheStoreItsManagerAndItsOrdersPageByPage() {
        PlanListActivity activity = open("13800000000");
        assertEquals("{\"storeId\":\"101\"}", desk.last("/gc/getShopInfo"));
        assertEquals("门店名称: 东城店", desk.text(R.id.shop_name_view));
        assertEquals("上任客户经理: 王经理", desk.text(R.id.mannger_view));
        assertEquals("上任客户经理电话: 13900000000", desk.text(R.id.mannger_view_phone));
        // totalPage 2 with two orders per answer: page 1 shows 2 orders, and the page 2 pull
        // brings the count to 4.
        assertEquals(2, orders());
        loadMore(activity);
        assertTrue(desk.last(ORDERS).contains("\"pageNo\":2"));
        assertEquals(4, orders());
        // With orders now failing, a page 3 request would show the empty view, so a hidden empty
        // view means no page was asked past totalPage.
        desk.on(ORDERS, null);
        loadMore(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_view_layout).getVisibility()); // page 3 not asked
    }

    @Test
    public void aFailedLaterPageKeepsTheOrdersAndIsAskedAgain() {
        PlanListActivity activity = open("13800000000");
        desk.on(ORDERS, null);
        // A failed page 2 leaves the list visible with its 2 orders, and the next pull asks for
        // page 2 again rather than 3.
        loadMore(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_recycler_view).getVisibility());
        assertEquals(2, orders());
        desk.on(ORDERS, "{\"data\":{\"totalPage\":2,\"data\":[{},{}]}}");
        loadMore(activity);
        assertTrue(desk.last(ORDERS).contains("\"pageNo\":2"));
        assertEquals(4, orders());
    }

    @Test
    public void callsTheStore() {
        open("13800000000");
        tap(desk.screen.findViewById(R.id.call_phone_view));
        Intent dial = desk.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the store's own phone, not the manager's.
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void aStoreWithoutPhoneIsNotCalled() {
        open("");
        tap(desk.screen.findViewById(R.id.call_phone_view));
        // With an empty phone the call button starts nothing.
        assertNull(desk.next());
    }

    @Test
    public void anOrderErrorShowsTheEmptyView() {
        desk.on(ORDERS, null);
        open("13800000000");
        // A failure on the first order page shows the empty view.
        assertEquals(View.VISIBLE, desk.screen.findViewById(R.id.no_data_view_layout).getVisibility());
    }
}
