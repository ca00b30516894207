/*
 * Exercises GoodsListActivitysx, the goods list opened with a GoodsFilterBean, against a mock
 * server. The server answers favourite calls with collectAnswer and every other request with the
 * goods body. The dispatcher logs each search URL and each favourite path with its request body.
 * Tests can then assert on the query parameters of the latest search and on what was sent to add
 * or remove a favourite. Tests change goods or collectAnswer partway through to steer later
 * responses while driving sort drop-downs, the filter screen, the heart, the plus buttons, row
 * taps and the demand hand-back over the event bus.
 */
package com.jd.hyt.goods;

import static com.jd.hyt.UserTaps.row;
import static com.jd.hyt.UserTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.SearchDataBean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mall.ProductDetailActivity;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.widget.EditCancelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivitysxTest {
    /**
     * Two goods: 1001 is purchase goods with skuMaxNum 2, the count the plus test stops at, and
     * 1002 is commission goods; row 0 and row 1 reach each kind.
     */
    private static final String GOODS = "{\"data\":{\"data\":["
            + "{\"skuId\":\"1001\",\"skuName\":\"Rice\",\"ifPurchase\":true,\"wjPurchasePrice\":\"50\",\"jdPrice\":\"60\",\"skuMaxNum\":2,\"prodSource\":\"1\"},"
            + "{\"skuId\":\"1002\",\"skuName\":\"Fan\",\"ifCommission\":true,\"jdPrice\":\"20\",\"prodSource\":\"3\"}]}}";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Full URL of each /appSecond/search request, oldest first.
     */
    private final List<HttpUrl> searches = new ArrayList<>();
    /**
     * Each favourite request as its path, a space and its UTF-8 body.
     */
    private final List<String> collects = new ArrayList<>();
    /**
     * Body answered to every request that is not a favourite call; a test may replace it before a
     * later search.
     */
    private String goods = GOODS;
    /**
     * Body answered to /collect/ requests; set to a failure to check the error path.
     */
    private String collectAnswer = "{\"status\":200}";

    /** Opens the list as the search page does for an sx user's keyword. */
    private GoodsListActivitysx open(String keyword) {
        return open(keyword, false);
    }

    private GoodsListActivitysx open(String keyword, boolean demand) {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = goods;
                // Matched by path prefix, so query strings after /appSecond/search or /collect/ do
                // not matter.
                if (request.getPath().startsWith("/appSecond/search")) {
                    searches.add(request.getRequestUrl());
                } else if (request.getPath().startsWith("/collect/")) {
                    collects.add(request.getRequestUrl().encodedPath() + " " + request.getBody().readUtf8());
                    body = collectAnswer;
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsFilterBean filter = new GoodsFilterBean();
        filter.setKeyword(keyword);
        filter.setDemandJump(demand);
        GoodsListActivitysx.start(search, filter);
        GoodsListActivitysx activity = Robolectric.buildActivity(GoodsListActivitysx.class, shadowOf(search).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String last(String key) {
        // Throws if no search has been made yet; the value is the decoded query parameter of the
        // newest search.
        return searches.get(searches.size() - 1).queryParameter(key);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycle_view);
    }

    /** Taps a choice of the drop-down the last tap opened. */
    private static void choose(int index) {
        // The drop-down is the application's most recent popup window, and the children of its
        // content view are the choices in order.
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheKeywordsPurchaseGoods() {
        GoodsListActivitysx activity = open("rice");

        assertEquals("rice", last("keyword"));
        // A fresh list filters to purchase goods, uses default sort and asks for page 1 of 40.
        assertEquals("ifpurchase,,1", last("condition"));
        assertEquals("sort_default", last("sortField"));
        assertEquals("40", last("pageSize"));
        assertEquals("1", last("page"));
        // The second row shows Fan, the server's second item, although the condition asks for
        // purchase goods, because the mock answers the same body whatever the query.
        assertEquals("Fan", ((TextView) row(list(activity), 1).findViewById(R.id.goods_title)).getText().toString());
    }

    @Test
    public void sourcePurchaseTypePriceSortAndFilterReloadTheList() {
        GoodsListActivitysx activity = open("rice");
        tap(activity.findViewById(R.id.tv_default_sort));
        // The second choice of the default-sort drop-down adds self_sale_filter to filterParams.
        choose(1);
        assertEquals("self_sale_filter", last("filterParams"));

        // This tab switches the condition from purchase to commission goods and relabels itself.
        tap(activity.findViewById(R.id.tv_last_sort));
        assertEquals("ifcommission,,1", last("condition"));
        assertEquals("佣金商品", ((TextView) activity.findViewById(R.id.tv_last_sort)).getText().toString());

        tap(activity.findViewById(R.id.tv_estimate_sort));
        // The third choice of the price drop-down sorts by price_desc.
        choose(2);
        assertEquals("price_desc", last("sortField"));

        tap(activity.findViewById(R.id.ly_filter));
        Intent filtrate = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsFiltrateActivitysx.class.getName(), filtrate.getComponent().getClassName());
        GoodsFilterBean filter = (GoodsFilterBean) filtrate.getSerializableExtra("data");
        filter.setBrandId("12");
        filter.setFloorPrice(100);
        // The filter screen's bean comes back with a brand and a floor price set, fed to the list
        // as a RESULT_OK result.
        shadowOf(activity).receiveResult(filtrate, Activity.RESULT_OK, new Intent().putExtra("data", filter));
        shadowOf(Looper.getMainLooper()).idle();
        // The new filters follow self_sale_filter with ';' separators: brand 12 becomes
        // brand_code,L12M12 and the floor price 100 ends the price_filter term. The commission
        // condition is kept and paging restarts at 1.
        assertEquals("self_sale_filter;brand_code,L12M12;price_filter,L1000000000M100", last("filterParams"));
        assertEquals("ifcommission,,1", last("condition"));
        assertEquals("1", last("page"));
    }

    @Test
    public void aHeartCollectsAndUncollectsTheGoods() {
        rule.signIn("shop1");
        GoodsListActivitysx activity = open("rice");
        tap(row(list(activity), 0).findViewById(R.id.collect_image));
        // Adding sends the signed-in pin shop1 with sku 1001, and the heart switches to the
        // collected image.
        assertEquals("/collect/insertCollect {\"pin\":\"shop1\",\"\":1001}", collects.get(0));
        ImageView heart = row(list(activity), 0).findViewById(R.id.collect_image);
        assertEquals(R.mipmap.collect_ture, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // With a status-500 answer the removal fails: the request is still sent, with sku 1001 as
        // a string, and the failure toast is shown.
        collectAnswer = "{\"status\":500,\"msg\":\"busy\"}";
        tap(heart);
        assertEquals("/collect/delCollect {\"\":\"1001\"}", collects.get(1));
        assertEquals("取消失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlusButtonsCountUpToTheLimit() {
        GoodsListActivitysx activity = open("rice");
        // The first tap on append shows the count box at 1.
        row(list(activity), 0).findViewById(R.id.append_layout).performClick();
        View first = row(list(activity), 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.add_card_layout).getVisibility());
        assertEquals("1", ((EditText) first.findViewById(R.id.number_cart)).getText().toString());

        first.findViewById(R.id.add_layout).performClick();
        assertEquals("2", ((EditText) row(list(activity), 0).findViewById(R.id.number_cart)).getText().toString());
        row(list(activity), 0).findViewById(R.id.add_layout).performClick();
        // Pressing plus at 2 would exceed skuMaxNum 2, so the toast appears and the count stays 2.
        assertEquals("抱歉，该商品最多购买2件", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((EditText) row(list(activity), 0).findViewById(R.id.number_cart)).getText().toString());
    }

    @Test
    public void aTapOpensPurchaseGoodsDetailsOrTheCommissionGoodsPage() {
        GoodsListActivitysx activity = open("rice");
        tap(row(list(activity), 0));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), details.getComponent().getClassName());
        // Purchase goods open ProductDetailActivity keyed by skuId.
        assertEquals("1001", details.getStringExtra("skuId"));

        tap(row(list(activity), 1));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Commission goods open a web page whose URL is built from sku 1002. CLEAR_TOP with
        // SINGLE_TOP brings back a web screen already on the stack rather than adding another.
        assertEquals("https://item.jd.com/1002.html", ((AppToH5Bean) page.getSerializableExtra("data")).getUrl());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, page.getFlags());
    }

    /** Takes what the list posts on the bus, as the demand form does. */
    public static class DemandForm {
        /**
         * Every goods posted on the default bus while registered, in arrival order.
         */
        final List<Object> picked = new ArrayList<>();

        @Subscribe
        public void onPicked(SearchDataBean.DataBeanX.DataBean goods) {
            picked.add(goods);
        }
    }

    @Test
    public void pickingGoodsForADemandHandsThemBackAndCloses() {
        DemandForm form = new DemandForm();
        // Registered before opening so the post made by the row tap reaches it.
        EventBus.getDefault().register(form);
        GoodsListActivitysx activity = open("rice", true);
        // In demand mode a row tap posts that row's goods to the bus and finishes the list.
        tap(row(list(activity), 1));

        assertEquals("1002", ((SearchDataBean.DataBeanX.DataBean) form.picked.get(0)).getSkuId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldSaysSoAndAnEmptyResultShowsTheServersMessage() {
        GoodsListActivitysx activity = open("rice");
        EditText field = ((EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText();
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索框不能为空", ShadowToast.getTextOfLatestToast());
        // The empty search sent no request; the one recorded search is the list's first load.
        assertEquals(1, searches.size());

        // An empty data list with a msg makes the no-data view show that message.
        goods = "{\"data\":{\"data\":[]},\"msg\":\"没有找到相关商品\"}";
        field.setText("stone");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stone", last("keyword"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        assertEquals("没有找到相关商品", ((TextView) activity.findViewById(R.id.nodata_tips)).getText().toString());
        assertTrue(activity.findViewById(R.id.refresh_layout).getVisibility() == View.GONE);
    }
}
