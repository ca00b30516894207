/*
 * Robolectric tests for the banner popup. open builds a HomeBannerModel.DataBean from JSON with
 * Gson, using the given activityType and linkUrl, and starts NewPeopleActivity with it under
 * newPeopleData. tapBanner taps the image, checks that the screen finishes, and returns the next
 * started intent, which is null when nothing opened. Tests cover category links, the close icon,
 * in-app page keys, bestseller links, and unknown types or keys.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.HomeBannerModel;
import com.jd.hyt.goods.GoodsListActivity;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewPeopleActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Opens the banner as the home page hands it over (a banner of the home list's answer). */
    private static NewPeopleActivity open(String type, String link) {
        // The bean is filled through Gson from JSON, so its field names must match the JSON keys
        // used here, as they would for a server answer.
        HomeBannerModel.DataBean banner = new Gson().fromJson("{\"imageUrl\":\"https://img.example/new.png\","
                + "\"activityType\":\"" + type + "\",\"linkUrl\":\"" + link + "\",\"imageName\":\"新人帮助\"}",
                HomeBannerModel.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPeopleActivity.class)
                .putExtra("newPeopleData", banner);
        return Robolectric.buildActivity(NewPeopleActivity.class, intent).setup().get();
    }

    /** Taps the banner; returns the screen it opens. */
    private static Intent tapBanner(NewPeopleActivity screen) {
        screen.findViewById(R.id.main_home_new_dialog_image_iv).performClick();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void bannerTapClosesAndOpensTheGoodsOfItsCategories() {
        // Type 2 splits the link on "|" and "," into first, second and third category ids, so
        // "12|34,56" gives 12, 34 and 56 in the filter.
        Intent opened = tapBanner(open("2", "12|34,56"));

        assertEquals(GoodsListActivity.class.getName(), opened.getComponent().getClassName());
        GoodsFilterBean filter = (GoodsFilterBean) opened.getSerializableExtra("FILTER_BEAN");
        assertEquals("12", filter.getFirstCategoryId());
        assertEquals("34", filter.getSecondCategoryId());
        assertEquals("56", filter.getThirdCategoryId());
    }

    @Test
    public void closeIconOnlyCloses() {
        NewPeopleActivity screen = open("2", "12");

        screen.findViewById(R.id.close_img_view).performClick();

        assertTrue(screen.isFinishing());
        // The close icon finishes the screen without starting anything.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void inAppPageKeysAndBestsellerLinksOpenTheirScreens() {
        // Type 5 treats the link as an in-app page key; helpcenter opens the help screen with the
        // banner's imageName as its title.
        Intent help = tapBanner(open("5", "helpcenter"));
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("新人帮助", help.getStringExtra("title"));

        // Type 1 with a link ending in BestsellerList opens the top-grossing list instead of a web
        // page.
        Intent top = tapBanner(open("1", "https://m.shop.example/BestsellerList"));
        assertEquals(TopGrossingActivity.class.getName(), top.getComponent().getClassName());
    }

    @Test
    public void unknownTypeOrPageKeyAsksForAnUpgrade() {
        // An unknown type still finishes the screen but opens nothing and shows the upgrade toast.
        assertNull(tapBanner(open("9", "x")));
        assertEquals("请升级最新版本谢谢", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts stops the second check from passing on the first toast.
        ShadowToast.reset();

        assertNull(tapBanner(open("5", "somewhere")));
        assertEquals("请升级最新版本谢谢", ShadowToast.getTextOfLatestToast());
    }
}
