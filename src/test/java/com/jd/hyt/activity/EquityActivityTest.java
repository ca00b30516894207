/*
 * Starts the member-equity screen with a list of levels and a start position, and checks that it
 * builds one tab and one pager page per level and opens on the given one. Each tab title and page
 * name comes from the level's name.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.hyt.R;
import com.jd.hyt.bean.MemberRightLevelBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EquityActivityTest {

    @Test
    public void showsOnePagePerLevelAndOpensAtTheGivenOne() {
        // The list is parsed through a TypeToken, since Gson needs the element type to build a
        // generic ArrayList.
        ArrayList<MemberRightLevelBean.DataBean> levels = new Gson().fromJson("[{\"name\":\"银卡\"},{\"name\":\"金卡\"}]",
                new TypeToken<ArrayList<MemberRightLevelBean.DataBean>>() { }.getType());
        // Position 1 selects the second level.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquityActivity.class).putExtra("datas", levels).putExtra("pos", 1);
        EquityActivity activity = Robolectric.buildActivity(EquityActivity.class, intent).setup().get();
        // Idling lets the pager attach its fragments so their views exist.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // The tab titles are set in each tab's custom view, not in the tab's text.
        assertEquals("金卡", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.title_view)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The page's fragment is read through the adapter, and its name view shows the level at
        // that index.
        assertEquals("金卡", ((TextView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.equity_name_view)).getText().toString());
    }
}
