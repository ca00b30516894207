/*
 * Robolectric tests for the search page. open installs a dispatcher that logs each call into asked
 * as its functionId (or its path when there is none) plus its body, and records the areaCode sent
 * with getTabs. It answers by url with hot words, the hint list held in hints, two result tabs,
 * the clear-history answer held in cleared, two history words, or an empty object. It then starts
 * SearchActivity the way start does, with the given keys and area 110, and drains the main looper.
 * field and keywordOf read the search box and the keyword a goods-list intent carries. Tests cover
 * page content, typing and searching, sx users, empty searches and clearing history.
 */
package com.jd.hyt.activity;

import static com.jd.hyt.UserTaps.row;
import static com.jd.hyt.UserTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.fragment.HomeCommodityFragment;
import com.jd.hyt.fragment.HomeShopFragment;
import com.jd.hyt.goods.GoodsListActivity;
import com.jd.hyt.goods.GoodsListActivitysx;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.EditCancelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each entry is the call name, a space, then the raw request body, so tests can match an exact
     * form-encoded body.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * The hint and clear answers are fields so a test can change them between opens or taps; the
     * dispatcher reads them on every request.
     */
    private String hints = "{\"words\":[{\"showWord\":\"空调\"}]}";
    private String cleared = "{\"data\":true}";
    private Activity home;
    /**
     * areaCode as last sent with a getTabs request, or null if none was sent.
     */
    private String area;

    /** Opens the search page as SearchActivity.start does; each call answered by its path. */
    private SearchActivity open(String keys) {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String url = request.getRequestUrl().toString();
                String call = request.getRequestUrl().queryParameter("functionId");
                // Reading the body here consumes it, so this is the only place the body is read
                // for each request.
                asked.add((call != null ? call : request.getRequestUrl().encodedPath()) + " " + request.getBody().readUtf8());
                if (url.contains("getTabs")) area = request.getRequestUrl().queryParameter("areaCode");
                // Checks run in order and the first match wins: ser=1 gets the hot words, ser=2
                // the hints, then tabs, clear, history, and "{}" for anything else.
                String body = url.contains("ser=1") ? "{\"items\":[{\"text\":\"大米\"},{\"text\":\"手机\"}]}"
                        : url.contains("ser=2") ? hints
                        : url.contains("getTabs") ? "{\"data\":[{\"categoryName\":\"精选\",\"subTitle\":\"好货\",\"wjCategoryId\":\"-1\"},"
                        + "{\"categoryName\":\"门店\",\"subTitle\":\"附近\",\"wjCategoryId\":\"0\"}]}"
                        : url.contains("=clearSearchListHistory") ? cleared
                        : url.contains("=getSearchListHistory") ? "{\"data\":{\"historyList\":[\"油\",\"面\"]}}" : "{}";
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // 110 is the area handed to start, and the tabs request is expected to carry it as
        // areaCode.
        SearchActivity.start(home, keys, "110");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static EditText field(Activity activity) {
        return ((EditCancelView) activity.findViewById(R.id.editcancel_view)).getEditText();
    }

    private static String keywordOf(Intent intent) {
        return ((GoodsFilterBean) intent.getSerializableExtra("FILTER_BEAN")).getKeyword();
    }

    @Test
    public void showsAHintHotWordsHistoryAndResultTabs() {
        SearchActivity activity = open(null);

        assertEquals("空调", field(activity).getHint().toString());
        RecyclerView hot = activity.findViewById(R.id.recycle_view);
        // Rows of the hot-word list are TextViews themselves; row 1 is the second word.
        assertEquals("手机", ((TextView) row(hot, 1)).getText().toString());
        ViewGroup history = activity.findViewById(R.id.flowlayout);
        assertEquals(2, history.getChildCount());
        assertEquals("面", ((TextView) history.getChildAt(1)).getText().toString());
        assertEquals("110", area);

        TabLayout tabs = activity.findViewById(R.id.home_recommend_tab_tl);
        assertEquals(2, tabs.getTabCount());
        TextView title = tabs.getTabAt(1).getCustomView().findViewById(R.id.item_home_recommend_tab_title);
        assertEquals("门店", title.getText().toString());
        // The first tab's page is expected to hold a HomeCommodityFragment and the second a
        // HomeShopFragment.
        assertTrue(activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 0) instanceof HomeCommodityFragment);
        assertTrue(activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 1) instanceof HomeShopFragment);
    }

    @Test
    public void typingFindsNoSuggestionsAndSearchingOpensTheListAndRecordsTheWord() {
        SearchActivity activity = open(null);
        field(activity).setText("rice");
        // Typing shows the no-suggestions toast, and the pull animation view stays hidden.
        assertEquals("搜索联想暂不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.pull_anim_view).getVisibility());

        field(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling lets the history call and the list start run before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("rice", keywordOf(list));
        // The recorded body is URL-encoded form data carrying the typed keyword rice.
        assertTrue(asked.contains("addSearchListHistory body=%7B%22type%22%3A%22%22%2C%22keyword%22%3A%22rice%22%7D"));
    }

    @Test
    public void anSxUsersHotWordOpensTheirOwnGoodsList() {
        // Setting isSxUser to 1 in the login init json sends hot-word taps to GoodsListActivitysx
        // instead of GoodsListActivity.
        UserUtils.setLoginInitJson("{\"data\":{\"isSxUser\":1}}");
        SearchActivity activity = open(null);
        tap(row((RecyclerView) activity.findViewById(R.id.recycle_view), 0));

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivitysx.class.getName(), list.getComponent().getClassName());
        assertEquals("大米", keywordOf(list));
    }

    @Test
    public void anEmptyFieldSearchesTheHintOrSaysItIsEmpty() {
        SearchActivity activity = open("空调");
        field(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With the field left empty, the search uses "空调", which here is both the keys passed to
        // start and the hint word.
        assertEquals("空调", keywordOf(shadowOf(activity).getNextStartedActivity()));

        // With no hint words and no keys, an empty search shows the empty-field toast and opens
        // nothing.
        hints = "{\"words\":[]}";
        activity = open(null);
        field(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索框不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearingTheHistoryEmptiesItWhenTheServerAgrees() {
        SearchActivity activity = open(null);
        // A false answer keeps both history words; only a true answer empties the layout.
        cleared = "{\"data\":false}";
        tap(activity.findViewById(R.id.clear_view));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.flowlayout)).getChildCount());

        cleared = "{\"data\":true}";
        tap(activity.findViewById(R.id.clear_view));
        // The clear call is sent form-encoded with the skuSearch type.
        assertTrue(asked.contains("clearSearchListHistory body=%7B%22type%22%3A%22skuSearch%22%7D"));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.flowlayout)).getChildCount());
        // Once cleared, the whole history section is hidden, not just emptied.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_history).getVisibility());
    }
}
