/*
 * Drives the ground crew's visit screen through a StoreDesk built on the mock server rule. The
 * desk opens the activity, serves canned answers per path and reports what was last sent to a
 * path, which tests compare as JSON text. Tests tap rows, tabs and buttons, pick dates with Picker
 * and check toasts, labels, started intents and request bodies. The default /gcplan/add answer is
 * a success; a test can replace it before open() to get a failure message.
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

/** The ground crew's visit screen: its stores (MyStoreFragment) and its day plan (ShopCardPlanFragment). */
@RunWith(RobolectricTestRunner.class)
public class ShopCardActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Fields initialise in declaration order, so rule already exists when the desk is built from
     * it.
     */
    private final StoreDesk desk = new StoreDesk(rule).on("/gcplan/add", "{\"status\":200,\"msg\":\"添加成功\"}");
    private ShopCardActivity activity;

    private void open() {
        activity = desk.open(ShopCardActivity.class, ShopCardActivity::start);
    }

    private String opened() {
        return desk.next().getComponent().getClassName();
    }

    @Test
    public void listsStoresPageByPage() {
        open();
        assertEquals("近三个月采购金额(元): 300", ((TextView) desk.row(R.id.recycle_view, 0, R.id.price_view)).getText().toString());
        // Pulling up by 300 loads the next page, so the latest list request asks for page 2.
        pull(activity.findViewById(R.id.refreshLayout), -300);
        assertTrue(desk.last(LIST).contains("\"pageNo\":2"));
    }

    @Test
    public void anAreaLevelNeedsTheOneAboveAndSearchAKeyword() {
        open();
        // Tapping the third area level before choosing the level above is refused with a toast.
        tap(desk.row(R.id.tab_recyclerview, 2, 0));
        assertEquals("请先选择上一级地址", ShadowToast.getTextOfLatestToast());
        TextView field = ((EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText();
        // An empty search is refused; once text is entered the list request carries it as
        // shopName.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的门店名称", ShadowToast.getTextOfLatestToast());
        field.setText("东城");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(desk.last(LIST).contains("\"shopName\":\"东城\""));
    }

    @Test
    public void thePlanPageButtonPicksStoresForADayPlan() {
        open();
        // On the stores tab the button opens the records screen; on the plan tab the same button
        // returns to page 0 and enters store selection, relabelling the plan button.
        tap(activity.findViewById(R.id.go_to_card_view));
        assertEquals(CardRecordActivity.class.getName(), opened());
        ((TabLayout) activity.findViewById(R.id.home_recommend_tab_tl)).getTabAt(1).select();
        tap(activity.findViewById(R.id.go_to_card_view));
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("取消设置", desk.text(R.id.add_plan_view));
        // Choosing a date with no store selected is refused; after selecting one, the picked date
        // and store id 101 (sent as a string) are posted.
        tap(activity.findViewById(R.id.selected_time_tv));
        assertEquals("请选择要添加计划的门店", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.selected_btn_tv));
        tap(activity.findViewById(R.id.selected_time_tv));
        Picker.pick(2030, 5, 6);
        assertEquals("{\"date\":\"2030-05-06\",\"shop_id\":\"101\"}", desk.last("/gcplan/add"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful add hides the selection bar.
        assertEquals(View.GONE, activity.findViewById(R.id.select_layout).getVisibility());
    }

    @Test
    public void rowButtonsOpenTheStoresScreens() {
        // Replaced before open() so adding a plan fails and the server's msg is shown as the
        // toast.
        desk.on("/gcplan/add", "{\"status\":400,\"msg\":\"该日已有计划\"}");
        open();
        tap(desk.row(R.id.recycle_view, 0, R.id.go_card_tv));
        Intent clockIn = desk.next();
        assertEquals(ClockInStoresActivity.class.getName(), clockIn.getComponent().getClassName());
        assertEquals(101, ((ClockInShopListBean.DataBeanX.DataBean) clockIn.getSerializableExtra("dataBean")).getStoreId());
        tap(desk.row(R.id.recycle_view, 0, R.id.detail_view));
        assertEquals("东城店", ((PlanListDataBean.DataBean.ShopListBean) desk.next().getSerializableExtra("shopListBean")).getName());
        tap(desk.row(R.id.recycle_view, 0, R.id.shop_more_plan));
        Picker.pick(2030, 5, 7);
        assertEquals("{\"date\":\"2030-05-07\",\"shop_id\":\"101\"}", desk.last("/gcplan/add"));
        assertEquals("该日已有计划", ShadowToast.getTextOfLatestToast());
        tap(desk.row(R.id.recycle_view, 0, 0));
        Intent records = desk.next();
        assertEquals(CardRecordActivity.class.getName(), records.getComponent().getClassName());
        // The expected extras differ from the defaults given, so a missing extra fails: isSearch
        // is false from a store row and true from a plan row below.
        assertEquals(101, records.getIntExtra("shopId", -1));
        assertFalse(records.getBooleanExtra("isSearch", true));
    }

    @Test
    public void showsThePlanOfAPickedDayAndOpensItsStores() {
        // Canned plan for the picked day: 2 planned, 0 done, and one store.
        desk.on("/gcplan/list", "{\"data\":{\"zjh\":\"2\",\"ywc\":\"0\",\"name\":\"5月6日\",\"shopList\":"
                + "[{\"storeId\":101,\"name\":\"东城店\",\"shopaddressdetail\":\"东城路1号\"}]}}");
        open();
        ((TabLayout) activity.findViewById(R.id.home_recommend_tab_tl)).getTabAt(1).select();
        tap(activity.findViewById(R.id.plan_view_date));
        Picker.pick(2030, 5, 6);
        assertEquals("{\"date\":\"2030-05-06\"}", desk.last("/gcplan/list"));
        // The three labels are joined so one assertion checks the day name, planned count and done
        // count together.
        assertEquals("5月6日 2 0", desk.text(R.id.plan_view_date) + " " + desk.text(R.id.total_plan_view) + " " + desk.text(R.id.wancheng_number));
        tap(desk.row(R.id.recycle_view_plan, 0, 0));
        assertEquals(PlanListActivity.class.getName(), opened());
        tap(desk.row(R.id.recycle_view_plan, 0, R.id.plan_clock_in));
        assertEquals(ClockInStoresActivity.class.getName(), opened());
        tap(desk.row(R.id.recycle_view_plan, 0, R.id.plan_record));
        Intent records = desk.next();
        assertEquals(CardRecordActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getBooleanExtra("isSearch", false));
    }
}
