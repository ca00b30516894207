/*
 * Opens the main screen with only the business tab in the bottom navigation, then works its header
 * tabs. Each header tab moves the ViewPager, turns its title to the chosen colour and shows its
 * underline. The other titles turn grey and their lines become invisible. The second test checks
 * the same wiring survives the fragment's view being destroyed and rebuilt.
 */
package com.jd.hyt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.activity.MainNewActivity;
import com.jd.hyt.bean.MainTabBean;
import com.jd.hyt.mallnew.utils.HomeDataLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewBusinessFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * HomeDataLoader holds its data statically; clearing it stops this navigation from leaking
     * into other tests.
     */
    @After
    public void forgetNav() {
        HomeDataLoader.setHomeData(null);
    }

    private MainNewActivity openBusinessTab() {
        // the bottom navigation as the launch screen's loader keeps it: the business tab alone
        HomeDataLoader.setHomeData(new Gson().fromJson("{\"data\":{\"bottomNavShow\":[11]}}", MainTabBean.class));
        // Every request is answered with 404, so the screen runs with no server data.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Index 0 is the business tab, the only tab configured above.
        main.selectTab(0);
        // Lets the tab's fragment transactions finish before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void headerTabsSwitchThePages() {
        MainNewActivity main = openBusinessTab();
        View tab = main.getFragments().get(0).getView();
        ViewPager pager = tab.findViewById(R.id.viewpager);
        // The colour a chosen header title is expected to take.
        int chosen = main.getResources().getColor(R.color.user_title_color);

        // The third header tab selects page index 2, colours its title, shows `line3` and hides
        // `line1`.
        tab.findViewById(R.id.layout_three).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(chosen, ((TextView) tab.findViewById(R.id.title_3)).getCurrentTextColor());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.line3).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.line1).getVisibility());

        tab.findViewById(R.id.layout_two).performClick();
        // Idling lets the pager create the second page's fragment before the child fragments are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The business fragment's second child fragment, at index 1, is expected to be a
        // PlayFragment.
        assertEquals(PlayFragment.class, main.getFragments().get(0).getChildFragmentManager().getFragments().get(1).getClass());
        // The previously chosen third title returns to grey.
        assertEquals(main.getResources().getColor(R.color.text_gray_66666), ((TextView) tab.findViewById(R.id.title_3)).getCurrentTextColor());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.line2).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.line3).getVisibility());
    }

    @Test
    public void pagesAndTabsWorkAgainWhenTheViewIsMadeAnew() {
        MainNewActivity main = openBusinessTab();
        Fragment business = main.getFragments().get(0);
        // Detaching and reattaching with `commitNow` destroys and rebuilds the fragment's view at
        // once, while the fragment instance itself is kept.
        main.getSupportFragmentManager().beginTransaction().detach(business).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(business).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = business.getView();
        ViewPager pager = tab.findViewById(R.id.viewpager);

        tab.findViewById(R.id.layout_three).performClick();
        // The rebuilt ViewPager must have its adapter set again, and the header tabs must still
        // drive it.
        assertNotNull(pager.getAdapter());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.user_title_color), ((TextView) tab.findViewById(R.id.title_3)).getCurrentTextColor());
    }
}
