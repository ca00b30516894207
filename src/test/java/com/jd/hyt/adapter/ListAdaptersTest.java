/*
 * Tests several list adapters by attaching each one to a RecyclerView, or to a ViewPager, inside a
 * Robolectric activity, then reading back the bound row views and clicking them. Listener
 * interfaces are stood in for by a dynamic proxy, `recorder`, which appends "method:firstArgument"
 * to the shared `calls` list. Each test can therefore assert both what the rows show and which
 * callbacks fired, in order. Only the commodity test signs in, and the daily-rushed test shows the
 * masked price that results without it.
 */
package com.jd.hyt.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.bean.FwsListDataBean;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.SignBottomDataBean;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The adapters no screen uses yet: rows shown, taps handed to their listeners. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * JUnit makes a new instance of the class for each test, so every test gets a freshly set-up
     * activity and an empty `calls` list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Written to by every recorder proxy and by the lambda in the simple-adapter test; entries
     * appear in the order the callbacks ran.
     */
    private final List<String> calls = new ArrayList<>();

    /** A listener that writes down each call as name:first argument. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The handler serves every method of the interface alike, so each recorded method must
        // take at least one argument, because `args[0]` is read; the null it returns suits void
        // listener methods.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // For example, `onAddClicked(0)` is stored as "onAddClicked:0".
                    calls.add(method.getName() + ":" + args[0]);
                    return null;
                });
    }

    /**
     * Without a layout manager a RecyclerView lays out no children. Setting it as the content view
     * attaches it, so it can be measured and its rows bound.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    /**
     * Casts whatever view the id finds to TextView, so the id must name a TextView inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Wraps comma-separated goods objects in the `data.goodsList` envelope that HomeDataModelBean
     * parses. For example, two objects give a two-element list.
     */
    private static ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goods(String json) {
        return new Gson().fromJson("{\"data\":{\"goodsList\":[" + json + "]}}", HomeDataModelBean.class).getData().getGoodsList();
    }

    @Test
    public void commodityRowShowsPricesAndRoutesItsTaps() {
        // Signed in, the row shows real prices; the daily-rushed test below skips this step and
        // expects "¥***".
        rule.signIn("pin");
        HomeCommodityAdapter adapter = new HomeCommodityAdapter(activity, goods(
                "{\"goodsName\":\"水杯\",\"ifPurchase\":true,\"nowPrice\":\"89\",\"stationPrice\":\"99\",\"inRebate\":\"5\",\"skuNum\":2,\"showLayout\":true}"));
        adapter.setListener(recorder(HomeCommodityAdapter.CartActionListener.class));
        View row = UserTaps.row(list(adapter), 0);

        assertEquals("水杯", text(row, R.id.goods_title));
        // `nowPrice` "89" is shown with a "¥" prefix, and `stationPrice` "99" is shown the same
        // way in `left_value`.
        assertEquals("¥89", text(row, R.id.goods_price));
        assertEquals("¥99", text(row, R.id.left_value));
        // Each of the three click targets reports the row's position, 0, in the order clicked.
        row.findViewById(R.id.item_view).performClick();
        row.findViewById(R.id.add_layout).performClick();
        row.findViewById(R.id.minus_layout).performClick();
        assertEquals(Arrays.asList("onItemClicked:0", "onAddClicked:0", "onMinusClicked:0"), calls);
    }

    @Test
    public void dailyRushedCellMasksPricesWhenSignedOutAndReportsItsPosition() {
        // The second item has no `stationPrice`, and its `cornerMark` is "无".
        HomeDailyRushedAdapter adapter = new HomeDailyRushedAdapter(activity, goods(
                "{\"nowPrice\":\"9\",\"stationPrice\":\"19\",\"cornerMark\":\"爆款\"},{\"nowPrice\":\"29.9\",\"cornerMark\":\"无\"}"));
        adapter.setListener(recorder(HomeDailyRushedAdapter.RushedItemListener.class));
        RecyclerView list = list(adapter);
        View first = UserTaps.row(list, 0);

        assertEquals("爆款", text(first, R.id.type_view));
        assertEquals("19", text(first, R.id.old_price_view));
        // Signed out, the new price is masked, while the old price "19" is shown bare, without
        // "¥".
        assertEquals("¥***", text(first, R.id.new_price_view));
        // A corner mark of "无" hides the whole corner-mark layout of row 1.
        assertEquals(View.GONE, UserTaps.row(list, 1).findViewById(R.id.type_layout).getVisibility());
        // A tap anywhere on the row reports its position, 1.
        UserTaps.row(list, 1).performClick();
        assertEquals(Collections.singletonList("onItemClick:1"), calls);
    }

    @Test
    public void fwsRowMarksUnreadOnesAndReportsItsPosition() {
        // The items sit three levels down, under `data.data.data`; `isRead` 0 marks the unread
        // one.
        ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> data = (ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean>) new Gson().fromJson(
                "{\"data\":{\"data\":{\"data\":[{\"title\":\"通知\",\"isRead\":0},{\"title\":\"旧\",\"isRead\":1}]}}}",
                FwsListDataBean.class).getData().getData().getData();
        FwsListAdapter adapter = new FwsListAdapter(data, activity);
        adapter.setListener(recorder(FwsListAdapter.OnItemClickListener.class));
        RecyclerView list = list(adapter);

        assertEquals("通知", text(UserTaps.row(list, 0), R.id.title_tv));
        // `isRead` 0 shows the red point, and `isRead` 1 hides it.
        assertEquals(View.VISIBLE, UserTaps.row(list, 0).findViewById(R.id.red_point).getVisibility());
        assertEquals(View.GONE, UserTaps.row(list, 1).findViewById(R.id.red_point).getVisibility());
        UserTaps.row(list, 1).performClick();
        assertEquals(Collections.singletonList("onItemClick:1"), calls);
    }

    @Test
    public void simpleAdapterHandsTheTappedRowsItemOn() {
        // The adapter itself binds nothing; this subclass supplies a holder whose `onBind` writes
        // the item into a bare TextView.
        SimpleRecyclerAdapter<String> adapter = new SimpleRecyclerAdapter<String>() {
            @Override
            public SimpleViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SimpleViewHolder<String>(new TextView(activity), this) {
                    @Override
                    protected void onBind(String item) {
                        ((TextView) itemView).setText(item);
                    }
                };
            }
        };
        adapter.setItems(Arrays.asList("甲", "乙"));
        // The listener gets the item and its position, so tapping row 1 records "乙" + 1 = "乙1".
        adapter.setOnItemClickListener((item, position) -> calls.add(item + position));
        View row = UserTaps.row(list(adapter), 1);

        assertEquals("乙", ((TextView) row).getText().toString());
        row.performClick();
        assertEquals(Collections.singletonList("乙1"), calls);
    }

    @Test
    public void taskListShowsItsFourRows() {
        // Built with no data, the adapter shows four rows. `getChildCount` counts laid-out
        // children, which matches the item count only while all rows fit on screen.
        RecyclerView list = list(new TaskAdapter());
        UserTaps.row(list, 0);
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void signListShowsABottomWListEntry() {
        ArrayList<Object> items = new ArrayList<>();
        // A single WlistBean item is enough to produce one row.
        items.add(new SignBottomDataBean.DataBean.WlistBean());
        RecyclerView list = list(new SignRecylerViewAdapter(items, activity));
        UserTaps.row(list, 0);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void statePagerShowsTheFragmentsItWasLastHanded() {
        ViewPager pager = new ViewPager(activity);
        // A FragmentStatePagerAdapter adds its fragments into the pager's view by id, so the pager
        // needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Fragment before = new Fragment();
        Fragment after = new Fragment();
        MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(activity.getSupportFragmentManager(), Collections.singletonList(before));
        pager.setAdapter(adapter);
        // Fragment transactions run on the main looper; idling it lets the first page's fragment
        // actually be added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before.isAdded());

        // Replaces the titles and fragments together. After the next idle, the old fragment is
        // removed and the new one added at position 0.
        adapter.setPagerData(Collections.singletonList("新"), Collections.singletonList(after));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(after.isAdded());
        assertFalse(before.isAdded());
        assertEquals("新", adapter.getPageTitle(0));
    }
}
