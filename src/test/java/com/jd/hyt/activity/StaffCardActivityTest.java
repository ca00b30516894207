/*
 * Exercises the staff visit screen through StoreDesk, which wraps this test's server rule. The
 * tests use desk.on to choose the reply for a path, open to start the screen, last to read the
 * body most recently sent to a path, row and text to reach views, and next to read the next
 * started intent. Replies a test overrides are set before open(), because the screen loads its
 * list while opening. Picker.pick(2030, 5, 6) shows up as "2030-05-06" in request bodies, so the
 * month is taken as written, not zero-based.
 */
package com.jd.hyt.activity;

import static com.jd.hyt.UserTaps.pull;
import static com.jd.hyt.UserTaps.tap;
import static com.jd.hyt.activity.StoreDesk.LIST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.PlanListDataBean;
import com.jd.hyt.widget.EditCancelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The staff visit screen: its stores (StaffStoreFragment) and its day plan (StaffCardPlanFragment). */
@RunWith(RobolectricTestRunner.class)
public class StaffCardActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Field initializers run in textual order, so the desk wraps the same rule instance that JUnit
     * applies. Every test starts with a success reply for adding a plan.
     */
    private final StoreDesk desk = new StoreDesk(rule).on("/gcplan/add", "{\"status\":200,\"msg\":\"添加成功\"}");
    private StaffCardActivity activity;

    /**
     * The screen is started through StaffCardActivity::start rather than a bare intent, so it gets
     * whatever extras that helper sets.
     */
    private void open() {
        activity = desk.open(StaffCardActivity.class, StaffCardActivity::start);
    }

    @Test
    public void listsStoresPageByPage() {
        open();
        // The first load asks for pageNo 1. The later pull sends pageNo 2, and that page's row is
        // appended, giving two items.
        assertTrue(desk.last(LIST).contains("\"pageNo\":1"));
        // The phone view prefixes the number with its label text, so the whole string is compared.
        assertEquals("联系方式: 13800000000", ((TextView) desk.row(R.id.recycle_view, 0, R.id.phone_view)).getText().toString());
        pull(activity.findViewById(R.id.refreshLayout), -300);
        assertTrue(desk.last(LIST).contains("\"pageNo\":2"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void firstPageErrorShowsTheEmptyView() {
        // A 500 status on the first page shows the empty view instead of leaving a blank list.
        desk.on(LIST, "{\"status\":500}");
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_view_layout).getVisibility());
    }

    @Test
    public void anAreaLevelNeedsTheOneAboveAndSearchAKeyword() {
        open();
        // Tapping the second area level (index 1) with no upper level chosen only shows the toast
        // asking for the level above.
        tap(desk.row(R.id.tab_recyclerview, 1, 0));
        assertEquals("请先选择上一级地址", ShadowToast.getTextOfLatestToast());
        TextView field = ((EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText();
        // Searching with an empty field is refused with a toast. Only once text is entered does
        // the search send shopName in the list request.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的门店名称", ShadowToast.getTextOfLatestToast());
        field.setText("东城");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(desk.last(LIST).contains("\"shopName\":\"东城\""));
    }

    @Test
    public void addsPickedStoresToThePlanOfADay() {
        open();
        View selectMode = activity.findViewById(R.id.add_plan_view);
        // Tapping add_plan_view toggles select mode. The sequence is on, pick row 0, off, then on
        // again, and the first pick is dropped, so selected_time_tv then reports that no store is
        // chosen.
        tap(selectMode);
        tap(desk.row(R.id.recycle_view, 0, 0));
        tap(selectMode);
        tap(selectMode); // a pick made before leaving select mode is gone
        tap(activity.findViewById(R.id.selected_time_tv));
        assertEquals("请选择要添加计划的门店", ShadowToast.getTextOfLatestToast());
        // Picking row 0 in the fresh select mode makes the counter read one store.
        tap(desk.row(R.id.recycle_view, 0, 0));
        assertEquals("已选门店:1家", desk.text(R.id.selected_number_tv));
        tap(activity.findViewById(R.id.selected_time_tv));
        // The picked date and the chosen row's shop id 101 form the add-plan body, and the reply's
        // msg becomes the toast.
        Picker.pick(2030, 5, 6);
        assertEquals("{\"date\":\"2030-05-06\",\"shop_id\":\"101\"}", desk.last("/gcplan/add"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowButtonsOpenTheStoresScreens() {
        open();
        // The row's clock-in button passes the row on as a serializable dataBean whose storeId is
        // 101.
        tap(desk.row(R.id.recycle_view, 0, R.id.go_card_tv));
        Intent clockIn = desk.next();
        assertEquals(StaffClockInStoresActivity.class.getName(), clockIn.getComponent().getClassName());
        assertEquals(101, ((ClockInShopListBean.DataBeanX.DataBean) clockIn.getSerializableExtra("dataBean")).getStoreId());
        // The detail button passes the same row, as a shopListBean carrying its address.
        tap(desk.row(R.id.recycle_view, 0, R.id.detail_view));
        Intent detail = desk.next();
        assertEquals(PlanListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("东城路1号", ((PlanListDataBean.DataBean.ShopListBean) detail.getSerializableExtra("shopListBean")).getAddress());
        // shop_more_plan adds a plan for just this row once a date is picked, without going
        // through select mode.
        tap(desk.row(R.id.recycle_view, 0, R.id.shop_more_plan));
        Picker.pick(2030, 5, 6);
        assertTrue(desk.last("/gcplan/add").contains("\"shop_id\":\"101\""));
        // Tapping the row itself opens the record screen for its shop with isSearch false. The
        // plan tab's record button in the next test sends true instead.
        tap(desk.row(R.id.recycle_view, 0, 0));
        Intent records = desk.next();
        assertEquals(StaffCardRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(101, records.getIntExtra("shopId", -1));
        assertFalse(records.getBooleanExtra("isSearch", true));
    }

    @Test
    public void showsThePlanOfEachPickedDayAndOpensItsStores() {
        // The plan reply is set before opening. The joined text check below shows name filling the
        // date field, and zjh and ywc filling the total and completed counters.
        desk.on("/is/clockPlanList", "{\"data\":{\"zjh\":\"3\",\"ywc\":\"1\",\"name\":\"5月6日\",\"shopList\":"
                + "[{\"storeId\":101,\"name\":\"东城店\",\"shopaddressdetail\":\"东城路1号\"}]}}");
        open();
        ((TabLayout) activity.findViewById(R.id.home_recommend_tab_tl)).getTabAt(1).select();
        tap(activity.findViewById(R.id.plan_view_date));
        Picker.pick(2030, 5, 6);
        // The plan request carries only the picked date.
        assertEquals("{\"date\":\"2030-05-06\"}", desk.last("/is/clockPlanList"));
        assertEquals("5月6日 3 1", desk.text(R.id.plan_view_date) + " " + desk.text(R.id.total_plan_view) + " " + desk.text(R.id.wancheng_number));
        assertEquals("东城路1号", ((TextView) desk.row(R.id.recycle_view_plan, 0, R.id.plan_shop_address)).getText().toString());
        tap(desk.row(R.id.recycle_view_plan, 0, 0));
        assertEquals("东城路1号", ((PlanListDataBean.DataBean.ShopListBean) desk.next().getSerializableExtra("shopListBean")).getAddress());
        tap(desk.row(R.id.recycle_view_plan, 0, R.id.plan_clock_in));
        assertEquals(101, ((ClockInShopListBean.DataBeanX.DataBean) desk.next().getSerializableExtra("dataBean")).getStoreId());
        tap(desk.row(R.id.recycle_view_plan, 0, R.id.plan_record));
        Intent records = desk.next();
        assertEquals(StaffCardRecordActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getBooleanExtra("isSearch", false));

        // A second day with an empty shop list resets the header to zeros. The reply is changed
        // before picking so the new request gets it.
        desk.on("/is/clockPlanList", "{\"data\":{\"zjh\":\"0\",\"ywc\":\"0\",\"name\":\"5月7日\",\"shopList\":[]}}");
        tap(activity.findViewById(R.id.plan_view_date));
        Picker.pick(2030, 5, 7);
        assertEquals("5月7日 0 0", desk.text(R.id.plan_view_date) + " " + desk.text(R.id.total_plan_view) + " " + desk.text(R.id.wancheng_number));
    }
}
