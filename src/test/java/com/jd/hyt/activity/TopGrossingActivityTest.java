/*
 * Robolectric tests of the top-grossing screen, opened as the home page opens it. A dispatcher
 * answers by path suffix and keeps the last body sent to each path in sent. The tests check the
 * rank tabs and goods, the price, and a coupon claim with its request fields, button text and
 * toast. They also check the text shown for a sold-out claim, the masked price and sign-in
 * redirect for signed-out users, a toast for each unclaimable coupon state, and a web page with
 * sharing for commission goods.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jd.hyt.UserTaps.pull;
import static com.jd.hyt.UserTaps.row;
import static com.jd.hyt.UserTaps.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mall.ProductDetailActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TopGrossingActivityTest {
    /**
     * Two ranks, shown as two tabs; the goods query below names r1, the first rank.
     */
    private static final String RANKS = "{\"status\":200,\"data\":[{\"category\":\"手机\",\"rankId\":\"r1\",\"id\":\"7\"},"
            + "{\"category\":\"家电\",\"rankId\":\"r2\",\"id\":\"8\"}]}";
    /**
     * Sku 1001 has ifPurchase and sku 1002 has ifCommission; in the tests below a tap on the first
     * opens product detail and a tap on the second opens a web page.
     */
    private static final String GOODS = "{\"status\":200,\"data\":{\"data\":["
            + "{\"sku\":\"1001\",\"ifPurchase\":true,\"goodsName\":\"Phone X\",\"stationPrice\":\"99.00\"},"
            + "{\"sku\":\"1002\",\"ifCommission\":true,\"goodsName\":\"Fan\",\"stationPrice\":\"20.5\"}]}}";
    /**
     * One coupon with isReceive 0, so it can be claimed; its ckey, cpCode and the couponPutId 5
     * come back in the claim body.
     */
    private static final String ONE_COUPON = "{\"status\":200,\"data\":{\"couponPutId\":5,\"crStyle\":1,\"couponList\":"
            + "[{\"ckey\":\"k1\",\"cpCode\":\"c1\",\"quota\":\"10\",\"isReceive\":0,\"crStyle\":1}]}}";

    @Rule
    public ServerRule rule = new ServerRule();

    /** Last body sent to each path. */
    private final Map<String, String> sent = new HashMap<>();

    /** Opens the screen as the home page does, the server answering coupons and claims as given. */
    private TopGrossingActivity open(final String coupons, final String claim) {
        // Each request is answered by its path, so repeated calls such as a second ranking page
        // get an answer without queueing one.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                sent.put(path, request.getBody().readUtf8());
                // Any path not matched above, such as /confCoupon/couponReceive, gets the claim
                // answer.
                String body = path.endsWith("queryAllCategory") ? RANKS
                        : path.endsWith("rankingList") ? GOODS
                        : path.endsWith("getCoupon") ? coupons : claim;
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TopGrossingActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        TopGrossingActivity activity = Robolectric.buildActivity(TopGrossingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void ranksShowTheirGoodsAndACouponIsClaimed() throws Exception {
        rule.signIn("shop1");
        TopGrossingActivity activity = open(ONE_COUPON, "{\"status\":200,\"msg\":\"领取成功\"}");

        TabLayout tabs = activity.findViewById(R.id.top_grossing_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("家电", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.item_home_recommend_tab_title)).getText());
        // sent keeps only the last body for each path, so this is the first page's query, read
        // before any pull.
        JSONObject query = new JSONObject(sent.get("/rankNew/rankingList"));
        assertEquals(1, query.getInt("pageNo"));
        View goods = row((RecyclerView) activity.findViewById(R.id.home_goods_lists), 0);
        assertEquals("Phone X", ((TextView) goods.findViewById(R.id.goods_name)).getText().toString());
        // The station price "99.00" is shown with a ¥ prefix.
        assertEquals("¥99.00", ((TextView) goods.findViewById(R.id.goods_price)).getText().toString());

        TextView claim = row((RecyclerView) activity.findViewById(R.id.coupon_recycle_view), 0).findViewById(R.id.receive_btn);
        assertEquals("立即领取", claim.getText().toString());
        tap(claim);
        // A successful claim turns the button to 已领取 and shows the server's message.
        assertEquals("已领取", claim.getText().toString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        JSONObject claimed = new JSONObject(sent.get("/confCoupon/couponReceive"));
        assertEquals("k1", claimed.getString("ckey"));
        assertEquals(5, claimed.getLong("couponPutId"));
        assertEquals("c1", claimed.getString("cpCode"));

        pull(activity.refreshLayout, -300);
        JSONObject more = new JSONObject(sent.get("/rankNew/rankingList"));
        assertEquals("r1", more.getString("rankId"));
        // The upward pull asks for page 2 of the first rank, r1.
        assertEquals(2, more.getInt("pageNo"));

        tap(goods);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The ifPurchase item opens product detail with its sku as skuId.
        assertEquals("1001", product.getStringExtra("skuId"));
    }

    @Test
    public void aSoldOutClaimAsksToTryLater() {
        rule.signIn("shop1");
        TopGrossingActivity activity = open(ONE_COUPON, "{\"status\":200,\"msg\":\"优惠券已抢完，下次加油~\"}");

        TextView claim = row((RecyclerView) activity.findViewById(R.id.coupon_recycle_view), 0).findViewById(R.id.receive_btn);
        tap(claim);
        // The server's sold-out message is replaced by a try-later text, and the button stays
        // claimable.
        assertEquals("当前活动太火爆，请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertEquals("立即领取", claim.getText().toString());
    }

    @Test
    public void signedOutUsersSeeNoPriceAndAreSentToSignIn() {
        TopGrossingActivity activity = open(ONE_COUPON, "{}");

        // Without a sign-in the price is masked as ¥***.
        assertEquals("¥***", ((TextView) row((RecyclerView) activity.findViewById(R.id.home_goods_lists), 0).findViewById(R.id.goods_price)).getText().toString());
        tap(row((RecyclerView) activity.findViewById(R.id.coupon_recycle_view), 0).findViewById(R.id.receive_btn));
        assertEquals(LoginActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The claim tap only opens sign-in and sends no claim request.
        assertTrue(!sent.containsKey("/confCoupon/couponReceive"));
    }

    @Test
    public void couponsThatCannotBeClaimedSayWhy() {
        rule.signIn("shop1");
        // Three coupons with isReceive 2, 3 and 4, none of them claimable.
        TopGrossingActivity activity = open("{\"status\":200,\"data\":{\"couponPutId\":5,\"crStyle\":1,\"couponList\":["
                + "{\"isReceive\":2,\"crStyle\":1},{\"isReceive\":3,\"crStyle\":1},{\"isReceive\":4,\"crStyle\":1}]}}", "{}");

        String[] says = {"活动还未开始哦~", "活动已经结束啦~", "已经抢完了~"};
        for (int i = 0; i < says.length; i++) {
            // A tap on the row itself brings the toast: 2 gives not started, 3 gives ended and 4
            // gives all claimed, in the order of says.
            tap(row((RecyclerView) activity.findViewById(R.id.coupon_recycle_view), i));
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void commissionGoodsOpenTheirWebPageWithSharing() {
        rule.signIn("shop1");
        TopGrossingActivity activity = open(ONE_COUPON, "{}");

        tap(row((RecyclerView) activity.findViewById(R.id.home_goods_lists), 1));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        AppToH5Bean bean = (AppToH5Bean) page.getSerializableExtra("data");
        assertTrue(bean.isShowShareBtn());
        // The page URL ends with the sku 1002 followed by .html.
        assertTrue(bean.getUrl().endsWith("/1002.html"));
        assertEquals("1002", bean.getListBean().getSkuid());
    }
}
