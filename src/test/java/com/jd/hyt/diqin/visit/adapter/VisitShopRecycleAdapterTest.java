/*
 * Drives the shop-picking list in its two modes. Mode 0 takes ShopBean entries from free search,
 * and mode 1 takes TaskAssignShopBean entries from an assigned task. Rows show shop details and a
 * status; rows that cannot be picked are dimmed by a foreground drawable. Picks are kept both in
 * each row's checkbox and in the MapShopParam singleton. That singleton outlives a test, so tests
 * that check it unpick their shops before ending.
 */
package com.jd.hyt.diqin.visit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.diqin.visit.entity.MapShopParam;
import com.jd.hyt.diqin.visit.entity.ShopBean;
import com.jd.hyt.diqin.visit.view.VisitShopActivity;
import com.jd.hyt.diqin.visittask.bean.TaskAssignShopBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VisitShopRecycleAdapterTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private RecyclerView list;

    /** The shop screen's list in the given mode, filled with the shops of a server answer. */
    private void show(int mode, String shops) {
        VisitShopActivity host = Robolectric.buildActivity(VisitShopActivity.class).setup().get();
        VisitShopRecycleAdapter adapter = new VisitShopRecycleAdapter(host, mode);
        // The mode decides which list is passed; the other argument is null.
        if (mode == 0) {
            adapter.updateData(new Gson().<ArrayList<ShopBean>>fromJson(shops, new TypeToken<ArrayList<ShopBean>>() {
            }.getType()), null);
        } else {
            adapter.updateData(null, new Gson().<ArrayList<TaskAssignShopBean>>fromJson(shops,
                    new TypeToken<ArrayList<TaskAssignShopBean>>() {
                    }.getType()));
        }
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
    }

    private String text(int position, int id) {
        return ((TextView) UserTaps.row(list, position).findViewById(id)).getText().toString();
    }

    private boolean checked(int position) {
        return ((CheckBox) UserTaps.row(list, position).findViewById(R.id.cbox_shop_select)).isChecked();
    }

    /**
     * Assumes the row's root is a FrameLayout; any foreground drawable counts as dimmed.
     */
    private boolean dimmed(int position) {
        return ((FrameLayout) UserTaps.row(list, position)).getForeground() != null;
    }

    /**
     * Taps the row's layout, not the checkbox itself, as a user picking the whole row does.
     */
    private void tapRow(int position) {
        UserTaps.tap(UserTaps.row(list, position).findViewById(R.id.visit_shop_item_layout));
    }

    @Test
    public void freeModeShopsAreShownAndTheOpenOnesPicked() {
        // A `storeStatus` of 1 is an open shop; the second shop, with status 0, shows "已关闭" and is
        // dimmed.
        show(0, "[{\"shopId\":\"f1\",\"shopName\":\"东街家电\",\"bossName\":\"张三\",\"mobile\":\"13800000000\","
                + "\"address\":\"东街1号\",\"isWhiteListStore\":0,\"storeStatus\":1},"
                + "{\"shopId\":\"f2\",\"shopName\":\"西街家电\",\"isWhiteListStore\":0,\"storeStatus\":0}]");
        // Carries only `shopId`, yet the selection lookup is expected to find the picked shop with
        // it.
        ShopBean open = new Gson().fromJson("{\"shopId\":\"f1\"}", ShopBean.class);

        assertEquals("东街家电", text(0, R.id.tv_visit_shop_name));
        assertEquals("张三", text(0, R.id.tv_manager_name));
        assertEquals("13800000000", text(0, R.id.tv_phone_number));
        assertEquals("东街1号", text(0, R.id.tv_shop_address));
        // Free-mode rows hide the visitor line.
        assertEquals(View.GONE, UserTaps.row(list, 0).findViewById(R.id.visitor_line).getVisibility());
        assertEquals("已关闭", text(1, R.id.tv_visit_shop_status));
        assertTrue(dimmed(1));

        // Tapping the closed shop changes nothing, so only row 0 ends up picked.
        tapRow(0);
        tapRow(1);
        assertTrue(MapShopParam.getInstance().isContanseOnSelectShop(open));
        assertTrue(checked(0));
        assertFalse(checked(1));

        // A second tap unpicks the shop and removes it from the singleton.
        tapRow(0);
        assertFalse(MapShopParam.getInstance().isContanseOnSelectShop(open));
        assertFalse(checked(0));
    }

    @Test
    public void whitelistedShopIsPickedEvenWhenClosing() {
        // Both shops have status 3 ("闭店中"). Only the whitelisted one is left undimmed and can be
        // picked.
        show(0, "[{\"shopId\":\"w1\",\"isWhiteListStore\":1,\"storeStatus\":3},"
                + "{\"shopId\":\"w2\",\"isWhiteListStore\":0,\"storeStatus\":3}]");

        assertEquals("闭店中", text(0, R.id.tv_visit_shop_status));
        assertFalse(dimmed(0));
        assertTrue(dimmed(1));
        tapRow(0);
        tapRow(1);
        assertTrue(checked(0));
        assertFalse(checked(1));
        tapRow(0); // the picked shop stays picked for the next screen: let it go
    }

    @Test
    public void assignedShopsShowTheirVisitorAndOnlyClosedOnesCannotBePicked() {
        // In task mode, a status-3 shop shows its visitor and stays pickable, while the status-0
        // shop is dimmed.
        show(1, "[{\"storeName\":\"南街家电\",\"contactName\":\"李四\",\"storeAddress\":\"南街2号\","
                + "\"visitor\":\"王五\",\"storeStatus\":3},{\"storeName\":\"北街家电\",\"storeStatus\":0}]");

        assertEquals("南街家电", text(0, R.id.tv_visit_shop_name));
        assertEquals("李四", text(0, R.id.tv_manager_name));
        assertEquals("王五", text(0, R.id.tv_task_visitor));
        assertEquals("闭店中", text(0, R.id.tv_visit_shop_status));
        assertFalse(dimmed(0));
        assertTrue(dimmed(1));

        tapRow(0);
        tapRow(1);
        assertTrue(checked(0));
        assertFalse(checked(1));
        // A second tap unchecks the shop and leaves nothing picked behind.
        tapRow(0);
        assertFalse(checked(0));
    }
}
