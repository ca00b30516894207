/*
 * Tests the home menu adapter on its own: it binds items of type 3 whose url holds a code and taps
 * them. Code 1009, written with spaces around it, opens PurGoodsListActivity with the menu's id
 * and name. The unknown code 9999 shows a toast asking for an app upgrade.
 */
package com.jd.hyt.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jd.hyt.bean.UserRoleMenuModel;
import com.jd.hyt.mall.PurGoodsListActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuAdapterTest {

    /**
     * A bare FrameLayout serves as the parent, so holders are created and bound without a
     * RecyclerView.
     */
    private RecyclerView.ViewHolder bind(Activity activity, HomeMenuAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder((HomeMenuAdapter.MenuHolder) holder, position);
        return holder;
    }

    @Test
    public void nativeCodeOpensItsScreenAndAnUnknownCodeAsksForAnUpgrade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<UserRoleMenuModel.DataBean> menus = new Gson().fromJson(
                "{\"data\":[{\"type\":3,\"url\":\" 1009 \",\"name\":\"采购商品\",\"id\":7},"
                        + "{\"type\":3,\"url\":\"9999\",\"name\":\"新\",\"id\":8}]}",
                UserRoleMenuModel.class).getData();
        HomeMenuAdapter adapter = new HomeMenuAdapter(activity, menus);

        bind(activity, adapter, 0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurGoodsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("menuId"));
        assertEquals("采购商品", opened.getStringExtra("name"));

        // Moves the main looper's clock on by a second, so the second tap does not come within a
        // second of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bind(activity, adapter, 1).itemView.performClick();
        assertEquals("新功能暂不支持，请升级App版本", ShadowToast.getTextOfLatestToast());
    }
}
