/*
 * Builds the store review screen and the store onboarding screen directly and checks their tabs,
 * empty-list state and the intents their buttons start. next() pops the most recent started intent
 * and returns its target class name, so each check consumes one started activity.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.h5.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static String next(Activity screen) {
        // Throws NullPointerException if the screen started nothing.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fourReviewTabsEachSayTheListIsUnavailable() {
        Intent intent = new Intent().putExtra("title", "巡店指导");
        ShopActivity screen = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // Idled so the tabs and fragments posted during setup are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabsview)).getChildAt(0);
        String[] titles = {"未审核", "审核中", "已通过", "被驳回"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The first fragment shows the no-data view with its text, and no request reaches the
        // server.
        View first = ((Fragment) screen.getSupportFragmentManager().getFragments().get(0)).getView();
        assertEquals(View.VISIBLE, first.findViewById(R.id.base_no_data_view).getVisibility());
        assertEquals("门店列表暂不可用", ((TextView) first.findViewById(R.id.base_no_data_text)).getText().toString());
        assertEquals(0, rule.server.getRequestCount());

        screen.findViewById(R.id.navigation_right_btn).performClick();
        assertEquals(ShopSearchActivity.class.getName(), next(screen));
    }

    @Test
    public void onboardingPageOpensSignUpOrTheShopForm() {
        ShopRegisterActivity screen = Robolectric.buildActivity(ShopRegisterActivity.class).setup().get();
        screen.findViewById(R.id.new_user_tv).performClick();
        assertEquals(MerchantToActivity.class.getName(), next(screen));
        screen.findViewById(R.id.add_shop_tv).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The flags must equal exactly CLEAR_TOP with SINGLE_TOP and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, web.getFlags());
    }
}
