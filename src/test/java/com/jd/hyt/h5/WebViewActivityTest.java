/*
 * Checks WebViewActivity, the in-app web screen, under Robolectric. It covers opening pages from
 * an AppToH5Bean, titles, back handling during payment, the JavaScript bridges and the links its
 * web view client intercepts. A plain caller activity starts the screen through WebViewActivity's
 * start methods, and opened builds the screen from the intent that start recorded, assigning web.
 * takePath reads requests back in arrival order, so tests can assert the order of calls, such as
 * the white-list check before loginInit. User data is cleared before and after each test.
 */
package com.jd.hyt.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.live.LoginFailActivity;
import com.jd.hyt.utils.UserUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private Activity caller;
    /**
     * The screen under test; each open replaces it, so after a second open it is the newer screen.
     */
    private WebViewActivity web;

    /** The user data kept in preferences outlives a test; none is left behind. */
    @After
    public void signOut() {
        UserUtils.clearUser(null);
    }

    @Before
    public void caller() {
        UserUtils.clearUser(null);
        // A plain activity plays the caller; its recorded starts are what opened reads.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AppToH5Bean page(String url, String title) {
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setTitle(title);
        return bean;
    }

    /** Builds the screen the caller's start asked for. */
    private WebView opened() {
        // Takes the caller's next recorded start, so each start call is followed by one opened
        // call.
        web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        return web.getWebView();
    }

    private WebView open(String url, String title) {
        WebViewActivity.start(caller, page(url, title));
        return opened();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) web.findViewById(R.id.base_navigation_title)).getText().toString();
    }

    private AppFunctionModel bridge(WebView view) {
        // The page-facing bridge is the object added to the web view under the name
        // AppFunctionModel.
        return (AppFunctionModel) shadowOf(view).getJavascriptInterface("AppFunctionModel");
    }

    /** The web view asks its client about a link the page follows. */
    private boolean follow(WebView view, String url) {
        // True means the client handled the link itself instead of letting the web view load it.
        return ((WebViewClient) shadowOf(view).getWebViewClient()).shouldOverrideUrlLoading(view, url);
    }

    private Intent nextStarted() {
        Intent next = shadowOf(web).getNextStartedActivity();
        // Some starts are recorded on the activity and others on the application context, so both
        // are checked; null means nothing was started.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensThePageWithItsTitle() {
        rule.signIn("shop1");
        WebView view = open("m.shop.example/help", "Help");

        assertEquals("Help", title());
        assertEquals("https://m.shop.example/help", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aPageNeverLoadsInsecureContent() {
        WebView view = open("https://m.shop.example/help", "Help");

        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
    }

    @Test
    public void startedWithoutAPageTheScreenOpensEmpty() {
        web = Robolectric.buildActivity(WebViewActivity.class, new Intent(caller, WebViewActivity.class)).setup().get();
        idle();

        assertFalse(web.isFinishing());
        assertNull(shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void withoutATitleThePageTitleIsShownAndAnEmptyAddressIsRefused() {
        WebView view = open("https://m.shop.example/news", null);
        // With a null title, the title the chrome client receives fills the bar.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "News of the week");
        assertEquals("News of the week", title());

        // This second open replaces web, so the toast and load checks are about the new screen.
        open("", "Help");
        assertEquals(web.getString(R.string.waring_url_is_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void backDuringPaymentAsksTheServerBeforeLeaving() {
        // Prepared before opening so the request made on back receives this tip.
        rule.json("{\"status\":200,\"data\":\"Your order is not paid yet\"}");
        WebViewActivity.startPurchasePay(caller, page("https://pay.shop.example/cashier", "Pay"));
        opened();

        // Back on the payment screen first asks /payCancelTips/getPayCancelNum and shows the
        // returned text in a dialog; the screen closes only when the dialog is confirmed.
        web.onBackPressed();
        idle();
        assertEquals("/payCancelTips/getPayCancelNum", takePath());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("Your order is not paid yet", ((TextView) tip.findViewById(R.id.widget_dialog_message)).getText().toString());
        assertFalse(web.isFinishing());
        tip.findViewById(R.id.widget_dialog_confirm).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void backWithoutWebHistoryOrTipLeaves() {
        open("https://m.shop.example/a", "A");
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // With an empty tip string, back closes the payment screen once the answer is handled.
        rule.json("{\"status\":200,\"data\":\"\"}");
        WebViewActivity.startPurchasePay(caller, page("https://pay.shop.example/cashier", "Pay"));
        opened();
        web.onBackPressed();
        idle();
        assertTrue(web.isFinishing());
    }

    private String takePath() {
        try {
            // takeRequest blocks until the server has a request and returns requests in arrival
            // order; the query is cut off so only the path is compared.
            return rule.server.takeRequest().getPath().split("\\?")[0];
        } catch (InterruptedException e) {
            // An interrupted wait fails the test rather than passing a null path on.
            throw new AssertionError(e);
        }
    }

    @Test
    public void pageSharesToWeChat() {
        WebView view = open("https://m.shop.example/sale", "Sale");
        bridge(view).WeChartShare("{\"sharetype\":\"1\",\"type\":\"1\",\"sharingImgFile\":\"\",\"sharingIntro\":\"Half price\","
                + "\"sharingTitle\":\"Weekend sale\",\"sharingUrl\":\"https://wanjia.shop.example/sale\"}");

        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // The shared text is title, intro and link on separate lines, and the host of the link in
        // the text differs from the sharingUrl passed in.
        assertEquals("Weekend sale\nHalf price\nhttps://jdsx.shop.example/sale", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageCallsTheAppThroughTheBridge() {
        WebView view = open("https://m.shop.example/a", "A");
        AppFunctionModel app = bridge(view);
        assertEquals("Android", app.getDeviceType());

        app.postMessage("{\"functionType\":\"6\",\"data\":{\"skuUrl\":\"https://m.shop.example/sku/9\"}}");
        assertEquals("https://m.shop.example/sku/9", ((AppToH5Bean) nextStarted().getSerializableExtra("data")).getUrl());

        // Commission goods open an item page built from sku 100, with a fixed title.
        app.jumpSkuDetail("{\"ifCommission\":true,\"sku\":\"100\"}");
        AppToH5Bean item = (AppToH5Bean) nextStarted().getSerializableExtra("data");
        assertEquals("https://item.shop.example/100.html", item.getUrl());
        assertEquals("商品详情", item.getTitle());

        app.postMessage("{\"functionType\":\"99\"}");
        // An unknown functionType shows a fixed message followed by the raw JSON it received.
        assertEquals("暂时不支持该功能{\"functionType\":\"99\"}", ShadowToast.getTextOfLatestToast());

        // Shown first so that hiding it through showNativeShare with isShow 0 has an effect to
        // assert.
        web.showRightNav();
        app.showNativeShare("{\"isShow\":\"0\"}");
        assertEquals(View.GONE, web.findViewById(R.id.navigation_right_btn).getVisibility());

        app.closeWebview("{}");
        assertTrue(web.isFinishing());
    }

    @Test
    public void anAlbumCallFromAPlainPageLeavesThePageAsItIs() {
        WebView view = open("https://m.shop.example/a", "A");
        // From a plain page, functionType 11 with an index starts nothing and leaves the page
        // open.
        bridge(view).postMessage("{\"functionType\":\"11\",\"index\":2}");

        assertNull(nextStarted());
        assertFalse(web.isFinishing());
    }

    @Test
    public void verificationAnswersGoBackToThePage() {
        WebView view = open("https://m.shop.example/verify", "Verify");
        // A second bridge, registered as IvepNative, carries the verification calls.
        VerifyBridge verify = (VerifyBridge) shadowOf(view).getJavascriptInterface("IvepNative");

        verify.callFaceVerify("{}", "o1");
        // Idling lets the posted callback run before the last loaded URL is read.
        idle();
        assertEquals("javascript:ivepCallback(null)", shadowOf(view).getLastLoadedUrl());
        verify.callBiological("{}", "o1");
        idle();
        assertEquals("javascript:iapDeviceCallback({})", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void phoneLinksOpenTheDialer() {
        WebView view = open("https://m.shop.example/contact", "Contact");

        // The client takes over a telephone: link and turns it into a dial intent with a tel: URI
        // for the same number.
        assertTrue(follow(view, "telephone:10086"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void webSignInHandBackGoesToTheSignInService() {
        WebView view = open("https://m.shop.example/login", "Login");

        // A hand-back with status=false and no safe_token only shows the bind-failure toast.
        assertTrue(follow(view, "jdlogin.safecheck.jdmobile://back?typelogin_in=wjlogin&status=false"));
        assertEquals(web.getString(R.string.accout_bind_fail), ShadowToast.getTextOfLatestToast());

        // no sign-in service here: its stand-in refuses, and the page closes
        assertTrue(follow(view, "jdlogin.safecheck.jdmobile://back?typelogin_in=wjlogin&status=false&safe_token=t1"));
        assertEquals("登录服务不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    @Test
    public void afterSignInTheShopIsLoadedAndTheAppIsTold() {
        rule.signIn("shop1");
        UserUtils.setAuditPassed(true);
        rule.json("{\"status\":200}");
        // Two answers in order: the first for /common/checkWhite, the second for
        // /common/loginInit, whose shop_state 1 lets the shop name be stored.
        rule.json("{\"status\":200,\"data\":{\"shop_state\":1,\"shopId\":\"s9\",\"shopName\":\"Corner Shop\"}}");
        WebView view = open("https://m.shop.example/login", "Login");

        ((LoginWebViewClient) shadowOf(view).getWebViewClient()).checkWhiteList(web, "device1");
        idle();
        assertEquals("/common/checkWhite", takePath());
        assertEquals("/common/loginInit", takePath());
        assertEquals("Corner Shop", UserUtils.getShopName());
        // The rest of the app learns of the sign-in through this broadcast, after which the login
        // page closes.
        Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("JD_LOGIN_SUCCESS", told.getAction());
        assertTrue(web.isFinishing());
    }

    @Test
    public void signInStopsAtTheWhiteListOrAClosedShop() {
        rule.signIn("shop1");
        // A 403 from the white-list check sends the user to LoginFailActivity.
        rule.json("{\"status\":403}");
        LoginWebViewClient client = (LoginWebViewClient) shadowOf(open("https://m.shop.example/login", "Login")).getWebViewClient();
        client.checkWhiteList(web, "device1");
        idle();
        assertEquals(LoginFailActivity.class.getName(), nextStarted().getComponent().getClassName());

        rule.json("{\"status\":200,\"data\":{\"shop_state\":0,\"close_msg\":\"Shop closed\",\"shopName\":\"Corner Shop\"}}");
        // shop_state 0 shows close_msg as a toast and leaves the stored shop name empty.
        client.loadShopConfig(web);
        idle();
        assertEquals("Shop closed", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserUtils.getShopName());
    }
}
