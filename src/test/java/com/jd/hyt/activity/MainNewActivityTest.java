/*
 * Robolectric tests of the tabbed main screen. They cover how the server's tab list builds the
 * tabs, how guests are sent to login, the launch-ad cover and its countdown, push and shared-link
 * routing, the coupon and marketing pop-ups, and the double-press back exit. A path-keyed mock
 * dispatcher replies from the answers map and logs each path in asked, so tests can check which
 * calls were made. Every screen opened through open() is remembered in opened and torn down after
 * the test. Started intents are read from the application shadow, so a launch from the activity or
 * one of its fragments is caught.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CoopenDisPlayBean;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.hyt.bean.MainTabBean;
import com.jd.hyt.coupon.MyCouponRnActivity;
import com.jd.hyt.fragment.HomeNewFragment;
import com.jd.hyt.fragment.LinkageNewClassFragment;
import com.jd.hyt.fragment.MessageListFragment;
import com.jd.hyt.fragment.NewMeFragment;
import com.jd.hyt.fragment.PurchaseCartFragment;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.utils.HomeDataLoader;
import com.jd.rx_net_login_lib.net.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Reply bodies by encoded URL path; a test can replace an entry between steps to change what
     * later calls receive.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Every request path in arrival order, repeats included, read by tests that check whether a
     * call was made.
     */
    private final List<String> asked = new ArrayList<>();
    private final List<ActivityController<MainNewActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The home tab data is static, so it is cleared before each test; otherwise a tab list set
        // by one test would shape the next test's tabs.
        HomeDataLoader.setHomeData(null);
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                asked.add(path);
                String body = answers.get(path);
                // A path with no answer gets a 404, so a test only sets the endpoints whose
                // replies it needs.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
    }

    /** Main screens left alive would still take EventBus events in later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<MainNewActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void tabsFollowTheServersTabList() {
        // The list [0,4] gives two tabs whose pages are the first and fifth default pages, home
        // and me.
        HomeDataLoader.setHomeData(tabs("{\"bottomNavShow\":[0,4]}"));

        MainNewActivity main = open(new Intent());

        // The test reads its tab count from the indices list: two entries, two tabs.
        assertEquals(2, main.getTabLayout().getTabCount());
        assertTrue(main.getFragments().get(0) instanceof HomeNewFragment);
        assertTrue(main.getFragments().get(1) instanceof NewMeFragment);
    }

    @Test
    public void withoutATabListTheFiveDefaultTabsShow() {
        MainNewActivity main = open(new Intent());

        assertEquals(5, main.getTabLayout().getTabCount());
        Class<?>[] kinds = {HomeNewFragment.class, LinkageNewClassFragment.class, MessageListFragment.class,
                PurchaseCartFragment.class, NewMeFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], main.getFragments().get(i).getClass());
        }
    }

    @Test
    public void tabTapOpensTheLoginForAGuestAndThePageOnceSignedIn() {
        MainNewActivity main = open(new Intent());

        // A guest tapping the third tab is sent to the login screen.
        tab(main, 2).performClick();
        assertEquals(LoginActivityNew.class.getName(), nextStarted().getComponent().getClassName());

        rule.signIn("pin-1");
        tab(main, 3).performClick();
        // Once signed in, the same kind of tap starts nothing and simply moves the pager to the
        // tapped page.
        assertNull(nextStarted());
        assertEquals(3, main.getViewPager().getCurrentItem());
    }

    @Test
    public void choosingTheMeTabAgainShowsTheServersNewMenu() {
        rule.signIn("pin-1");
        answers.put("/myConfig/getMyConfig", menu("Invite"));
        MainNewActivity main = open(new Intent());
        tab(main, 4).performClick();
        // The answer is swapped after the first visit, so the expected tile only shows if
        // returning to the Me tab fetches the menu again.
        answers.put("/myConfig/getMyConfig", menu("Coupons"));
        tab(main, 0).performClick();
        tab(main, 4).performClick();
        // Lets the queued network reply reach the Me page before its tile list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView tiles = main.getFragments().get(4).getView().findViewById(R.id.attract_recyclerView);
        assertEquals("Coupons", ((TextView) UserTaps.row(tiles, 0).findViewById(R.id.name_view)).getText().toString());
    }

    @Test
    public void tabBarAPageHidComesBackOnLogoutWithTheFirstTab() {
        rule.signIn("pin-1");
        MainNewActivity main = open(new Intent());
        tab(main, 3).performClick();
        // The bar is hidden by hand to show that the posted event below restores it.
        main.setTabLayoutHidden(true);
        assertEquals(View.GONE, main.getTabLayout().getVisibility());

        // Posting this exact string on the default EventBus is the event the screen reacts to
        // here: the bar shows again and both the tab bar and the pager go back to position 0.
        EventBus.getDefault().post("点击退出登录按钮");

        assertEquals(View.VISIBLE, main.getTabLayout().getVisibility());
        assertEquals(0, main.getTabLayout().getSelectedTabPosition());
        assertEquals(0, main.getViewPager().getCurrentItem());
    }

    @Test
    public void serviceProviderGetsTheLastTabWithoutATabBar() {
        // With three tabs and the fws flag set, the screen hides the bar and opens on the last
        // tab, position 2.
        HomeDataLoader.setHomeData(tabs("{\"bottomNavShow\":[0,4,6],\"fws\":true}"));

        MainNewActivity main = open(new Intent());

        assertEquals(View.GONE, main.getTabLayout().getVisibility());
        assertEquals(2, main.getTabLayout().getSelectedTabPosition());
        assertEquals(2, main.getViewPager().getCurrentItem());
    }

    @Test
    public void launchAdCoversTheScreenUntilItsCountdownEnds() throws Exception {
        MainNewActivity main = open(adIntent());
        View cover = main.findViewById(R.id.sp_layout);
        TextView count = main.findViewById(R.id.time_view);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The countdown starts at 5, and the coupon list request is held back while the ad covers
        // the screen.
        assertEquals("5", count.getText().toString());
        assertFalse(asked.contains("/points/selectHomePageCouponList"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One simulated second lowers the count by one, from 5 to 4.
        assertEquals("4", count.getText().toString());

        // Four more seconds bring the total to 5, so the count runs out, the cover is gone and
        // only then is the coupon list asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, cover.getVisibility());
        assertTrue(asked.contains("/points/selectHomePageCouponList"));
    }

    @Test
    public void tappingTheCountSkipsTheAdAndTappingItsHintAsksAGuestToSignIn() throws Exception {
        MainNewActivity main = open(adIntent());
        // Tapping the count closes the ad at once and starts nothing.
        main.findViewById(R.id.time_view).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.sp_layout).getVisibility());
        assertNull(nextStarted());

        // A fresh screen with a fresh ad, because the first one has already been dismissed.
        main = open(adIntent());
        main.findViewById(R.id.tv_title_tv_layout).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.sp_layout).getVisibility());
        // Tapping the hint also closes the cover, and for a guest it opens the login screen.
        assertEquals(LoginActivityNew.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushMessageOpensTheScreenItsIdNamesOncePerFlow() {
        // Built directly rather than through open() so the controller can pause and resume this
        // screen below; it is still added to opened for teardown.
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class,
                push(7761, "123")).setup();
        opened.add(main);

        Intent skus = nextStarted();
        assertEquals(MsgSkuListActivity.class.getName(), skus.getComponent().getClassName());
        // For this push the url extra "123" becomes the long mId 123 given to the goods list.
        assertEquals(123L, skus.getLongExtra("mId", 0));

        main.pause().resume();
        // Resuming again with the same intent must not repeat the launch.
        assertNull(nextStarted());
    }

    @Test
    public void webPageMessagesOpenTheirPageAndIdZeroOpensTheMessageList() {
        open(push(7758, "https://shop.test/notice"));
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // For message id 7758 the url extra is passed on unchanged as the web page's address.
        assertEquals("https://shop.test/notice", ((AppToH5Bean) web.getSerializableExtra("data")).getUrl());

        open(push(0, "").putExtra("source", 2));
        Intent list = nextStarted();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        // An id of 0 opens the message list instead, and the source extra (2 here) is passed
        // through to it.
        assertEquals(2, list.getIntExtra("source", 0));
    }

    @Test
    public void sharedBrandLinkOpensTheBrand() {
        rule.signIn("pin-1");

        open(new Intent().putExtra("interNetString", "hyt://splash?shareType=5&brandId=12"));

        Intent brand = nextStarted();
        assertEquals(HomeBrandActivity.class.getName(), brand.getComponent().getClassName());
        // The brandId query value 12 reaches the brand screen as the int extra id.
        assertEquals(12, brand.getIntExtra("id", 0));
    }

    @Test
    public void sharedListLinksOpenTheirListsAndAGuestSignsInFirst() {
        rule.signIn("pin-1");
        open(new Intent().putExtra("interNetString", "hyt://splash?shareType=6&from=share"));
        assertEquals(DailyRushedActivity.class.getName(), nextStarted().getComponent().getClassName());
        open(new Intent().putExtra("interNetString", "hyt://splash?shareType=7&from=share"));
        assertEquals(TopGrossingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With the session set to null the user counts as a guest, so the same link now leads to
        // the login screen.
        LoginHelper.getInstance().setSession(null, null);
        open(new Intent().putExtra("interNetString", "hyt://splash?shareType=7&from=share"));
        assertEquals(LoginActivityNew.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSharedLinkOpensOnceAfterSignInNotOnEveryHomeRefresh() {
        MainNewActivity main = open(new Intent().putExtra("interNetString", "hyt://splash?shareType=5&brandId=12"));
        // A guest is sent to login first, and the link waits until there is a signed-in user.
        assertEquals(LoginActivityNew.class.getName(), nextStarted().getComponent().getClassName());
        HomeNewFragment home = (HomeNewFragment) main.getFragments().get(0);

        rule.signIn("pin-1");
        home.refresh();
        // After sign-in the next home refresh opens the pending brand link.
        assertEquals(HomeBrandActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.refresh();
        // A second refresh opens nothing, so the pending link is used only once.
        assertNull(nextStarted());
    }

    @Test
    public void aSharedPageLinkWithoutAnImagePartOpensThePage() {
        rule.signIn("pin-1");

        // The x=y parameter sits before jumpUrl, so the page address must be found by name, not by
        // position.
        open(new Intent().putExtra("interNetString", "hyt://splash?shareType=2&x=y&jumpUrl=https://a.test/p"));

        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://a.test/p", ((AppToH5Bean) web.getSerializableExtra("data")).getUrl());
    }

    @Test
    public void homeCouponsShowTheCouponNoticeThatLeadsToTheCoupons() {
        answers.put("/points/selectHomePageCouponList", "{\"status\":200,\"data\":[{\"couponCode\":\"c1\"}]}");
        open(new Intent());
        Dialog notice = ShadowDialog.getLatestDialog();
        // A coupon list with one entry is enough to show the coupon notice on opening.
        assertTrue(notice.isShowing());

        notice.findViewById(R.id.widget_coupon_view).performClick();
        // Lets whatever the tap posted run before the started activity and the dialog state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MyCouponRnActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The tap also closes the notice.
        assertFalse(notice.isShowing());
    }

    @Test
    public void marketingPopOpensOnceTheAccountSettingsAreIn() {
        // The account-settings call must succeed before the marketing pop is requested, so both
        // replies are set.
        answers.put("/common/loginInit", "{\"status\":200,\"data\":{}}");
        answers.put("/marketPop/getList", "{\"data\":{\"actImg\":\"pop.png\"}}");

        open(new Intent());

        Intent pop = nextStarted();
        assertEquals(MarkPopActivity.class.getName(), pop.getComponent().getClassName());
        assertEquals("pop.png", pop.getStringExtra("actImg"));
    }

    @Test
    public void backExitsOnlyWhenPressedAgainWithinTwoSeconds() {
        MainNewActivity main = open(new Intent());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The first press only shows the press-again toast.
        assertEquals(main.getString(R.string.base_press_again_to_exit), ShadowToast.getTextOfLatestToast());

        // 2.1 s is past the two-second window, so the next press counts as a new first press and
        // again does not exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // 1.5 s after that press is within the window, so this third press finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private MainNewActivity open(Intent intent) {
        // setup() runs create, start and resume, and the controller is kept so closeScreens can
        // destroy the screen.
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class, intent).setup();
        opened.add(main);
        // Runs the main-looper work queued during start-up, such as network replies, before the
        // test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private static Intent nextStarted() {
        // Pops one intent per call and returns null when none was started, which the tests use to
        // assert that nothing launched.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What a tap on a tab reaches: the tab's own view. */
    private static View tab(MainNewActivity main, int position) {
        TabLayout.Tab tab = main.getTabLayout().getTabAt(position);
        // The custom view's parent is the view that takes the click, so performClick there goes
        // through the tab's own click handling.
        return (View) tab.getCustomView().getParent();
    }

    private static String menu(String tile) {
        // A config reply with one "cooperation" group holding a single tile of type "1" named by
        // the argument.
        return "{\"data\":[{\"code\":\"cooperation\",\"configInfoResps\":[{\"name\":\"" + tile + "\",\"type\":\"1\"}]}]}";
    }

    private static MainTabBean tabs(String data) {
        // Wraps the argument as the data field, so tabs("{\"bottomNavShow\":[0,4]}") parses
        // {"data":{"bottomNavShow":[0,4]}} into a MainTabBean.
        return new Gson().fromJson("{\"data\":" + data + "}", MainTabBean.class);
    }

    private static Intent push(long msgId, String url) {
        // The flow id is built from the message id, so push(7761, ...) carries flowId "flow-7761"
        // next to msgId 7761.
        return new Intent().putExtra("isMsg", true).putExtra("flowId", "flow-" + msgId)
                .putExtra("msgId", msgId).putExtra("url", url);
    }

    /** The splash's hand-over with a launch ad whose two images were downloaded. */
    private static Intent adIntent() throws Exception {
        DisPlayDataBean data = new DisPlayDataBean();
        data.setCoopenDisPlayBean(new Gson().fromJson("{\"data\":{\"imageUrl\":\"ad.png\",\"imageUrl2\":\"ad2.png\","
                + "\"hint\":\"Spring sale\"}}", CoopenDisPlayBean.class));
        // createTempFile makes a real, empty file on disk, and the same file serves as both ad
        // images.
        File image = File.createTempFile("launch-ad", ".png");
        data.setBitmapFile(image);
        data.setBitmapFile2(image);
        return new Intent().putExtra("disPlayDataBean", data);
    }
}
