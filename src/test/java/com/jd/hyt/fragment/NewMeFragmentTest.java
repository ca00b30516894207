/*
 * Drives the main screen's Me tab under Robolectric against a mock web server, then checks what
 * the tab shows and which screens its taps open. Each test first fills answers with canned bodies.
 * openMeTab then signs in and installs a dispatcher that serves those bodies by request path or
 * functionId. It builds MainNewActivity, selects the tab holding NewMeFragment and runs queued
 * main-looper work before returning the tab's view. Requests with no answer get a 404, so a test
 * only sets up the calls its assertions depend on.
 */
package com.jd.hyt.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.activity.MainNewActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.goods.GoodsListActivity;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewMeFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Answers by path, or by functionId for the gateway; 404 for the rest. */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Kept after openMeTab so tests can read the activities the main screen started.
     */
    private MainNewActivity main;

    /**
     * The kept user data is process-wide; each test starts with none, as a fresh app would, and
     * leaves none behind.
     */
    @Before
    @After
    public void freshApp() {
        UserUtils.clearUser(null);
    }

    private View openMeTab() {
        rule.signIn("shop1");
        // The dispatcher reads answers when each request arrives, not when it is installed, so
        // entries added later still take effect.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // For a gateway call such as /?functionId=million_settle_merchant_query&x=1,
                // substring(13) drops the 13-character prefix and the split keeps
                // million_settle_merchant_query; any other path such as /common/loginInit?x=1 keys
                // on /common/loginInit.
                String key = path.startsWith("/?functionId=") ? path.substring(13).split("&")[0] : path.split("\\?")[0];
                String body = answers.get(key);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Finds the tab by fragment type rather than a fixed position; if several matched, the
        // last one would be selected.
        for (int i = 0; i < main.getFragments().size(); i++) {
            if (main.getFragments().get(i) instanceof NewMeFragment) {
                main.selectTab(i);
            }
        }
        // Runs main-looper tasks due in the next 600 ms so the tab's loads can finish before its
        // view is read.
        idle(600);
        for (Fragment f : main.getFragments()) {
            if (f instanceof NewMeFragment) {
                return f.getView();
            }
        }
        // Reached only when no fragment of the main screen is a NewMeFragment.
        throw new AssertionError("no Me tab");
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tapTile(View root, int recycler, int pos) {
        RecyclerView list = root.findViewById(recycler);
        // A RecyclerView has no child rows until it is measured and laid out; the 1000 by 1000 box
        // gives room for the first tiles so getChildAt(pos) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(pos).performClick();
        idle(600);
    }

    @Test
    public void meTabShowsShopMemberCardPointsAndTiles() {
        answers.put("/common/loginInit", "{\"status\":200,\"data\":{\"is_member\":1,\"is_fws\":0}}");
        answers.put("million_settle_merchant_query", "{\"shopName\":\"Corner Shop\",\"address\":\"1 Main Road\"}");
        answers.put("/ml/memberCard", "{\"data\":{\"ename\":\"Gold\",\"name\":\"Member\",\"loginCount\":\"12\",\"desc\":\"30 days left\"}}");
        answers.put("/upoint/enterPoint", "{\"status\":200,\"data\":\"880\"}");
        answers.put("/myConfig/getMyConfig", "{\"data\":[{\"code\":\"cooperation\",\"configInfoResps\":"
                + "[{\"name\":\"Invite\",\"type\":\"1\",\"linkUrl\":\"https://m.shop.example/invite\"}]}]}");
        View me = openMeTab();

        assertEquals("Corner Shop", text(me, R.id.app_config_shop_name));
        assertEquals("1 Main Road", text(me, R.id.app_config_user_address));
        assertEquals(View.VISIBLE, me.findViewById(R.id.member_layout).getVisibility());
        // The shown member name is ename and name joined by a space, and the day line is a fixed
        // label followed by loginCount.
        assertEquals("Gold Member", text(me, R.id.member_name_view));
        assertEquals("累计登录天数 12", text(me, R.id.member_day_view));
        assertEquals("880", text(me, R.id.integral_view));
        assertEquals(View.VISIBLE, me.findViewById(R.id.attract_layout).getVisibility());

        // A type 1 tile opens a web page whose AppToH5Bean carries the tile's linkUrl unchanged.
        tapTile(me, R.id.attract_recyclerView, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://m.shop.example/invite", ((AppToH5Bean) web.getSerializableExtra("data")).getUrl());

        // The all-orders entry starts an order-list screen named by a class-name string rather
        // than a class literal.
        me.findViewById(R.id.all_order).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals("com.jd.lib.ordercenter.neworderlist.NewOrderListActivity", orders.getComponent().getClassName());
        assertEquals("dingdanchaxun", orders.getStringExtra("functionId"));
    }

    @Test
    public void serviceProviderSeesFiguresAndNewsInsteadOfOrders() {
        // is_fws 1 marks the account as a service provider: the member and order areas are hidden,
        // and figures and news come from /fws/appentrance and /fwsArticle/getList.
        answers.put("/common/loginInit", "{\"status\":200,\"data\":{\"is_member\":1,\"is_fws\":1}}");
        answers.put("/fws/appentrance", "{\"data\":{\"msellMoney\":\"1200\",\"customerNum\":\"35\",\"profitMoney\":\"90\"}}");
        answers.put("/fwsArticle/getList", "{\"data\":{\"data\":{\"data\":[{\"id\":\"7\",\"title\":\"New rules\"}]}}}");
        View me = openMeTab();
        // what the sign-in flow announces once the account's settings are known
        EventBus.getDefault().post("跳转到登录页面");
        idle(600);

        assertEquals(View.GONE, me.findViewById(R.id.member_layout).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.order_out_layout).getVisibility());
        assertEquals("1200", text(me, R.id.price_number_tv));
        assertEquals("35", text(me, R.id.user_number_tv));
        assertEquals("90", text(me, R.id.reward_statistics_tv));
        // The first child of the news view is a TextView showing the first article's title.
        TextView news = (TextView) ((android.view.ViewGroup) me.findViewById(R.id.tv_news_view)).getChildAt(0);
        assertEquals("New rules", news.getText().toString());
        news.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        // The detail URL ends with the article id, 7, as the Serviceid query value.
        assertEquals("https://ace.example/ServiceDetails?Serviceid=7", ((AppToH5Bean) web.getSerializableExtra("data")).getUrl());
    }

    @Test
    public void tilesOpenGoodsByCategoryAndAskForAnUpgradeOnUnknownTypes() {
        // No loginInit answer is set, so that request gets a 404; the tiles still load from
        // getMyConfig.
        answers.put("/myConfig/getMyConfig", "{\"data\":[{\"code\":\"cooperation\",\"configInfoResps\":"
                + "[{\"name\":\"Phones\",\"type\":\"2\",\"linkUrl\":\"11|22,33\"},{\"name\":\"Later\",\"type\":\"9\",\"linkUrl\":\"x\"}]}]}");
        View me = openMeTab();

        tapTile(me, R.id.attract_recyclerView, 0);
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        GoodsFilterBean filter = (GoodsFilterBean) goods.getSerializableExtra("FILTER_BEAN");
        // linkUrl 11|22,33 splits at the bar into first category 11, then at the comma into 22 and
        // 33 for the second and third categories.
        assertEquals("11", filter.getFirstCategoryId());
        assertEquals("22", filter.getSecondCategoryId());
        assertEquals("33", filter.getThirdCategoryId());

        tapTile(me, R.id.attract_recyclerView, 1);
        // Type 9 is not a known tile type; tapping it shows the upgrade toast.
        assertEquals("升级至最新版本", ShadowToast.getTextOfLatestToast());
    }
}
