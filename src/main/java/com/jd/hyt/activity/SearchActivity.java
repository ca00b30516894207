/*
 * Runs the product search screen: a query box with typed suggestions, a two-column grid of hot
 * words, history tags and a row of up to three tabbed fragments under a pull-to-refresh layout.
 * initView wires the views and listeners and reads the "keys" and "cityCode" extras plus the
 * user's isSxUser flag. initData then creates the presenter and asks it for hot words, hint words,
 * history and tab data. Presenter callbacks fill the shared lists and switch between the
 * suggestion list and the bottom layout. Every way of picking a term records history, opens one
 * goods list screen chosen by sxUser and cityCode, and sends a click event.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.boredream.bdcodehelper.utils.DisplayUtils;
import com.jd.hyt.R;
import com.jd.hyt.adapter.HomeFragmentPagerAdapter;
import com.jd.hyt.adapter.SearchHotWordsAdapter;
import com.jd.hyt.adapter.SearchPullAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddSearchListHistory;
import com.jd.hyt.bean.ClearSearchListHistory;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.HomeDataTabBean;
import com.jd.hyt.bean.SearchHotWordDataBean;
import com.jd.hyt.bean.SearchListHistory;
import com.jd.hyt.bean.SearchTextWordDataBean;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.diqin.visit.commonview.XCFlowLayout;
import com.jd.hyt.fragment.HomeCommodityFragment;
import com.jd.hyt.fragment.HomeShopFragment;
import com.jd.hyt.goods.GoodsListActivity;
import com.jd.hyt.goods.GoodsListActivitysx;
import com.jd.hyt.live.view.SuperViewPager;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.presenter.SearchPresenter;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.EditCancelView;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索框的实现类
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled lazily by getUuid and passed to the hot word, hint word and suggestion requests.
     */
    private String uuid;

    /**
     * History terms from the server, rebuilt on each history load and drawn as tags by
     * refreshHistoryTags.
     */
    private ArrayList<String> historyList = new ArrayList<>();

    private RecyclerView pullRecyclerView;

    private SearchPullAdapter pullAdapter;

    /**
     * Suggestions currently on screen; the same list instance is handed to pullAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<String> pullList = new ArrayList<>();

    /**
     * Maps an input string to the suggestion list the server returned for it, so later inputs can
     * be served by prefix without a request; emptied in onDestroy.
     */
    private HashMap<String, ArrayList<String>> keywordCache = new HashMap<>();

    /**
     * Last non-empty input; used as the cache key when a suggestion response arrives.
     */
    private String currentInput;

    /**
     * Hot words are only ever appended to, on each successful load.
     */
    private ArrayList<SearchHotWordDataBean.ItemsBean> hotWords = new ArrayList<>();

    private SearchHotWordsAdapter hotWordsAdapter;

    /**
     * Starts as the "keys" extra, is replaced by a random hint word, and holds the trimmed box
     * text when the search key is pressed.
     */
    private String keyword = "";

    /**
     * Fallback term searched when the box is submitted empty.
     */
    private String hintWord;

    /**
     * Sent to the tab data request; the value "DemandSubmission" also changes which goods list
     * screen opens and how the filter is flagged.
     */
    private String cityCode = "";

    private RecyclerView hotRecyclerView;

    private XCFlowLayout flowLayout;

    private TextView tagView;

    private RelativeLayout clearView;

    private RelativeLayout hotLayout;

    private RelativeLayout historyLayout;

    private TabLayout tabLayout;

    private LinearLayout bottomLayout;

    public SuperViewPager viewPager;

    private SearchPresenter presenter;


    /**
     * Read from the cached login init data; 1 routes searches to GoodsListActivitysx, and a parse
     * failure leaves 0.
     */
    private int sxUser;

    /**
     * Replaced outright by the list from the tab response in setTabData.
     */
    private ArrayList<HomeDataTabBean.DataBean> tabDataList = new ArrayList<>();

    private String channel = "app";

    /**
     * Page size is sent as a string, as the presenter requests take it.
     */
    private String pageSize = "10";

    private String sortType = "trade_random";

    private EditCancelView searchEditView;

    private LinearLayout contentLayout;

    /**
     * Stays null until setupFragments first runs, so the refresh listener and onPause treat null
     * as "no tabs yet".
     */
    private List<Fragment> fragments;   //fragment容器
    private HomeFragmentPagerAdapter pagerAdapter;

    /**
     * Both values travel as string extras and are read back in initView; a null keys extra leaves
     * the hint unset.
     */
    public static void start(Context context, String keys, String cityCode) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keys", keys);
        intent.putExtra("cityCode", cityCode);
        context.startActivity(intent);
    }

    /**
     * Its refresh and load-more callbacks are forwarded to whichever fragment the pager shows.
     */
    public SmartRefreshLayout refreshLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        tabLayout = findViewById(R.id.home_recommend_tab_tl);
        viewPager = findViewById(R.id.viewpager);
        hotLayout = findViewById(R.id.layout_hot);
        historyLayout = findViewById(R.id.layout_history);
        bottomLayout = findViewById(R.id.bottom_layout);
        // Restyles the custom tab views as selection moves; reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0f);
        refreshLayout.d(true);
        // The fragment is taken from fragments at the pager's current index; this matches the page
        // because the pager adapter is built from the same list in the same order. Commodity
        // fragments get loadData(true) to load more and loadData(false) to refresh; shop fragments
        // get loadMoreData or refreshData.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (fragments != null && fragments.size() != 0) {
                    if (viewPager != null && fragments.get(viewPager.getCurrentItem()) instanceof HomeCommodityFragment) {
                        ((HomeCommodityFragment) fragments.get(viewPager.getCurrentItem())).loadData(true);
                    } else if (fragments.get(viewPager.getCurrentItem()) instanceof HomeShopFragment) {
                        ((HomeShopFragment) fragments.get(viewPager.getCurrentItem())).loadMoreData(true);
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.c();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                if (fragments != null && fragments.size() != 0) {
                    if (fragments.get(viewPager.getCurrentItem()) instanceof HomeCommodityFragment) {
                        ((HomeCommodityFragment) fragments.get(viewPager.getCurrentItem())).loadData(false);
                    } else if (fragments.get(viewPager.getCurrentItem()) instanceof HomeShopFragment) {
                        ((HomeShopFragment) fragments.get(viewPager.getCurrentItem())).refreshData(false);
                    }
                }
            }
        });
        flowLayout = findViewById(R.id.flowlayout);
        ((RelativeLayout) findViewById(R.id.navigation_left_bar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearView = findViewById(R.id.clear_view);
        cancelView = findViewById(R.id.cancel_view);

        clearView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        contentLayout = findViewById(R.id.content_layout);
        hotRecyclerView = findViewById(R.id.recycle_view);
        searchEditView = findViewById(R.id.editcancel_view);
        pullRecyclerView = findViewById(R.id.pull_anim_view);

        searchEditView.setBackgroundRes(R.drawable.search_rect_top_bg);

        pullRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        PAGE_ID = "hyt_search";
        // hintWord starts as the passed keyword, so submitting an empty box searches the passed
        // keyword.
        keyword = getIntent().getStringExtra("keys");
        cityCode = getIntent().getStringExtra("cityCode");
        hintWord = keyword;

        // A passed keyword is shown only as hint text, leaving the box empty for typing.
        if (!TextUtils.isEmpty(keyword)) {
            searchEditView.getEditText().setHint(keyword);
        }

        searchEditView.setEditCancelCallBack(new EditCancelView.EditCancelListener() {
            @Override
            public void onTextChanged(String input) {
                if (!TextUtils.isEmpty(input)) {
                    currentInput = input;
                    //先在内存缓存中按前缀查找联想词,找不到再请求接口
                    Set<String> keys = keywordCache.keySet();
                    String targetKey = null;
                    // Scans every cached key that starts with the input. A key whose first
                    // suggestion is non-empty becomes the candidate, and an exact key is taken and
                    // ends the scan even when its list is empty. Example: input "ph" with cached
                    // "phone" holding ["phone case"] and no "ph" key shows ["phone case"] with no
                    // request. HashMap order is unspecified, so when several longer keys match,
                    // which one wins depends on iteration order.
                    for (String key : keys) {
                        if (key.startsWith(currentInput)) {
                            if (keywordCache.get(key).size() != 0 && !"".equals(keywordCache.get(key).get(0))) {
                                targetKey = key;
                            }
                            if (key.equals(currentInput)) {
                                targetKey = key;
                                break;
                            }
                        }
                    }
                    if (targetKey != null) {
                        pullList.clear();
                        pullList.addAll(keywordCache.get(targetKey));
                        pullRecyclerView.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        pullAdapter.setData(pullRecyclerView, pullList);
                    } else {
                        // No usable cache entry, so the server is asked; the reply lands in
                        // onSuggestWordsSuccess or onSuggestWordsFail.
                        searchRemote(input);
                        //无联想词,走搜索
                    }
                } else {
                    // An emptied box hides suggestions and brings back hot words and history.
                    pullRecyclerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void afterTextChanged(String input) {
            }
        });


        searchEditView.getEditText()
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // This check runs for every editor action: an empty box is accepted only
                        // when a hint word exists to fall back on; otherwise a toast is shown and
                        // true consumes the action.
                        if (TextUtils.isEmpty(searchEditView.getEditText().getText().toString().trim())) {
                            keyword = searchEditView.getEditText().getText().toString().trim();
                            if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(hintWord)) {
                                ToastUtils.show(SearchActivity.this, "搜索框不能为空");
                                return true;
                            }
                        } else {
                            keyword = searchEditView.getEditText().getText().toString().trim();
                        }

                        // Only the search action launches a search. Example: box empty and hint
                        // "shoes" makes keyword "shoes" and the event is tagged "darkWord".
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (TextUtils.isEmpty(keyword)) {
                                keyword = hintWord;
                            }

                            pullRecyclerView.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            // A successful add makes the presenter callback reload the history
                            // list, so the new term shows up as a tag.
                            presenter.addSearchHistory("", keyword);
                            GoodsFilterBean filterBean = new GoodsFilterBean();
                            filterBean.setKeyword(keyword);
                            // Same routing in all four entry points: sxUser 1 outside
                            // "DemandSubmission" opens GoodsListActivitysx; otherwise
                            // GoodsListActivity opens with demandJump set for "DemandSubmission"
                            // or hide cleared for any other cityCode.
                            if (sxUser == 1 && !"DemandSubmission".equals(cityCode)) {
                                GoodsListActivitysx.start(SearchActivity.this, filterBean);
                            } else {
                                if ("DemandSubmission".equals(cityCode)) {
                                    filterBean.setDemandJump(true);
                                } else {
                                    filterBean.setHide(false);
                                }
                                GoodsListActivity.start(SearchActivity.this, filterBean);
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("keyWord", keyword);
                            // Tells the event apart by whether the user typed the term or searched
                            // the hint.
                            if (TextUtils.isEmpty(searchEditView.getEditText().getText().toString().trim())) {
                                map.put("sxlocation", "darkWord");
                            } else {
                                map.put("sxlocation", "searchWord");
                            }

                            sendClick("hyt_1603350463664|1", UserUtils.getPin(), map);
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling still runs after the search.
                        return false;
                    }
                });

        // Two columns with 10dp spacing between items and no edge spacing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        hotRecyclerView.addItemDecoration(new SpacesGridItemDecoration(2, DisplayUtils.dp2px(this, 10.0F),
                DisplayUtils.dp2px(this, 0.0F)));
        hotRecyclerView.setLayoutManager(gridLayoutManager);
        hotWordsAdapter = new SearchHotWordsAdapter(hotWords, this);
        hotRecyclerView.setAdapter(hotWordsAdapter);


        pullAdapter = new SearchPullAdapter(pullList, this);
        pullRecyclerView.setAdapter(pullAdapter);
        pullAdapter.setOnItemClickListener(new SearchPullAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // pullList can be cleared or refilled by the cancel button or a new response, so a
                // stale position is ignored.
                if (position < pullList.size()) {
                    // This local shadows the keyword field, so a tapped suggestion does not change
                    // the stored keyword or hint.
                    String keyword = pullList.get(position);
                    presenter.addSearchHistory("", keyword);
                    GoodsFilterBean filterBean = new GoodsFilterBean();
                    filterBean.setKeyword(keyword);
                    if (sxUser == 1 && !"DemandSubmission".equals(cityCode)) {
                        GoodsListActivitysx.start(SearchActivity.this, filterBean);
                    } else {
                        if ("DemandSubmission".equals(cityCode)) {
                            filterBean.setDemandJump(true);
                        } else {
                            filterBean.setHide(false);
                        }
                        GoodsListActivity.start(SearchActivity.this, filterBean);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("keyWord", keyword);
                    map.put("sxlocation", "searchListWord");
                    sendClick("hyt_1603350463664|1", UserUtils.getPin(), map);
                }
            }
        });


        hotWordsAdapter.setOnItemClickListener(new SearchHotWordsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The term comes from the tapped hot word item's text and is tagged "hotWord" in
                // the click event.
                SearchHotWordDataBean.ItemsBean keyword = hotWords.get(position);
                presenter.addSearchHistory("", keyword.getText());
                GoodsFilterBean filterBean = new GoodsFilterBean();
                filterBean.setKeyword(keyword.getText());
                if (sxUser == 1 && !"DemandSubmission".equals(cityCode)) {
                    GoodsListActivitysx.start(SearchActivity.this, filterBean);
                } else {
                    if ("DemandSubmission".equals(cityCode)) {
                        filterBean.setDemandJump(true);
                    } else {
                        filterBean.setHide(false);
                    }
                    GoodsListActivity.start(SearchActivity.this, filterBean);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("keyWord", keyword.getText());
                map.put("sxlocation", "hotWord");
                sendClick("hyt_1603350463664|1", UserUtils.getPin(), map);
            }
        });

        // A missing or unparsable login payload leaves sxUser at 0, which sends searches to
        // GoodsListActivity.
        String loginInitData = UserUtils.getLoginInitData();
        try {

            ConmmonLoginInitDataBean conmmonLoginInitDataBean = JsonUtils.fromJson(loginInitData, ConmmonLoginInitDataBean.class);
            if (conmmonLoginInitDataBean != null && conmmonLoginInitDataBean.getData() != null) {
                sxUser = conmmonLoginInitDataBean.getData().getIsSxUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        // getUuid runs first because the hot and hint requests pass the uuid field directly. The
        // presenter is created before any request. The hot and hint requests differ only in their
        // fourth argument.
        getUuid();
        initPresenter();
        presenter.loadHotWords(UserUtils.getPin(), uuid, channel, pageSize, "1", sortType, 0);
        // Hint words are fetched only when no keyword was passed, so a passed keyword stays as the
        // hint.
        if (TextUtils.isEmpty(keyword)) {
            presenter.loadHintWords(UserUtils.getPin(), uuid, channel, pageSize, "2", sortType, 0);
        }
        presenter.loadSearchHistory("skuSearch");
        presenter.loadTabData(cityCode);
    }

    /**
     * Creates the presenter once; onClick calls this too so clearing history works even if
     * initData has not run yet.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new SearchPresenter(this, new SearchPresenter.Callback() {
                @Override
                public void onSuggestWordsSuccess(String data) {
                    // Expects a JSON array of objects and keeps each object's "keyword" value; a
                    // malformed payload is logged and leaves pullList cleared but the view
                    // untouched.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            pullList.clear();
                            ArrayList<String> cacheList = new ArrayList<>();
                            JSONArray array = new JSONArray(data);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                String keyword = jsonObject.optString("keyword");
                                pullList.add(keyword);
                                cacheList.add(keyword);
                            }
                            // Stored even when the array is empty, so typing the same input again
                            // finds an exact, empty cache entry and sends no new request.
                            keywordCache.put(currentInput, cacheList);

                            // View changes are queued with post so they run on the UI thread.
                            pullRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    pullRecyclerView.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.GONE);
                                    pullAdapter.setData(pullRecyclerView, pullList);
                                }
                            });


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pullRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                pullRecyclerView.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                }

                @Override
                public void onHotWordsSuccess(SearchHotWordDataBean data) {
                    // A null or empty item list hides the hot word block; otherwise the new items
                    // are appended after any already shown.
                    if (data.getItems() == null || data.getItems().size() == 0) {
                        hotLayout.setVisibility(View.GONE);
                    } else {
                        hotLayout.setVisibility(View.VISIBLE);
                        hotWords.addAll(data.getItems());
                        hotWordsAdapter.setData(hotWords);
                    }
                }

                @Override
                public void onHotWordsFail(String apiData) {
                    // Failure hides the block only if nothing was loaded earlier.
                    if (hotWords.size() == 0) {
                        hotLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onHistorySuccess(SearchListHistory data) {
                    // The list is emptied first so a reload replaces rather than appends; tags are
                    // redrawn only when new items came back, otherwise the block is hidden.
                    historyList.clear();
                    if (data.getData() != null
                            && data.getData().getHistoryList() != null
                            && data.getData().getHistoryList().size() != 0) {
                        historyList.addAll(data.getData().getHistoryList());
                        refreshHistoryTags();
                        historyLayout.setVisibility(View.VISIBLE);
                    }
                    if (historyList.size() == 0) {
                        historyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onHistoryFail(String apiData) {
                    if (historyList.size() == 0) {
                        historyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAddHistorySuccess(AddSearchListHistory data) {
                    // Reloads the whole history after an add rather than inserting locally.
                    presenter.loadSearchHistory("skuSearch");
                }

                @Override
                public void onAddHistoryFail(String apiData) {

                }

                @Override
                public void onClearHistorySuccess(ClearSearchListHistory data) {
                    // The list is emptied only when the response's data flag is true; the block is
                    // then hidden if nothing remains.
                    if (data.isData()) {
                        historyList.clear();
                        refreshHistoryTags();
                    }

                    if (historyList.size() == 0) {
                        historyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onClearHistoryFail(String apiData) {

                }

                @Override
                public void onHintWordsSuccess(SearchTextWordDataBean data) {
                    // Picks one hint at random; with 5 words nextInt(5) gives an index from 0 to
                    // 4. The pick becomes both keyword and hintWord, so an empty submit searches
                    // it.
                    if (data.getWords() != null && data.getWords().size() != 0) {
                        Random ran = new Random();
                        int index = ran.nextInt(data.getWords().size());
                        keyword = data.getWords().get(index).getShowWord();
                        hintWord = keyword;
                        searchEditView.getEditText().setHint(keyword);
                    }
                }

                @Override
                public void onHintWordsFail(String apiData) {

                }

                @Override
                public void onSuggestWordsFail(String apiData) {
                    //前缀匹配的接口获取失败,需要显示初始页面
                    pullRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            pullRecyclerView.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onTabDataFail(String apiData) {

                }

                @Override
                public void onTabDataSuccess(HomeDataTabBean data) {
                    setTabData(data);
                }
            });
        }
    }

    /**
     * Rebuilds every tag from historyList. All tags share one LayoutParams instance with pixel
     * margins of 20 on top and 30 on the right. A tapped tag searches with its own text and is
     * tagged "historyWord".
     */
    public void refreshHistoryTags() {
        flowLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 30, 0);
        layoutParams.weight = 1;
        for (int i = 0; i < historyList.size(); i++) {
            tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_keywords_layout_item, null);
            final String text = historyList.get(i);
            tagView.setText(text);
            tagView.setLayoutParams(layoutParams);
            flowLayout.addView(tagView);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pullRecyclerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    String historySearch = ((TextView) view).getText().toString();
                    presenter.addSearchHistory("", historySearch);
                    GoodsFilterBean filterBean = new GoodsFilterBean();
                    filterBean.setKeyword(historySearch);
                    if (sxUser == 1 && !"DemandSubmission".equals(cityCode)) {
                        GoodsListActivitysx.start(SearchActivity.this, filterBean);
                    } else {
                        if ("DemandSubmission".equals(cityCode)) {
                            filterBean.setDemandJump(true);
                        } else {
                            filterBean.setHide(false);
                        }
                        GoodsListActivity.start(SearchActivity.this, filterBean);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("keyWord", historySearch);
                    map.put("sxlocation", "historyWord");
                    sendClick("hyt_1603350463664|1", UserUtils.getPin(), map);
                }
            });
        }
    }

    /**
     * Any old list is cleared and then replaced by the response list; with no data the cleared
     * list remains. The first entry is marked clicked before fragments are built.
     */
    public void setTabData(HomeDataTabBean data) {
        if (tabDataList != null) {
            tabDataList.clear();
        }
        if (data != null && data.getData() != null) {
            tabDataList = data.getData();
        }
        if (tabDataList != null && tabDataList.size() != 0) {
            tabDataList.get(0).setClick(true);
        }

        setupFragments();
    }

    /**
     * Selected styling also sends a click event carrying the tab's title text; both styles need
     * the custom view, so a tab without one is skipped.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tabTitle = customView.findViewById(R.id.item_home_recommend_tab_title);
            TextView tabSecondTitle = customView.findViewById(R.id.item_home_recommend_tab_second_title);
            if (selected && tabTitle != null && tabSecondTitle != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(" flowData", tabTitle.getText().toString());
                sendClick("hyt_1578388413518|23", UserUtils.getPin(), map);
                tabSecondTitle.setTextColor(getResources().getColor(R.color.white));
                tabSecondTitle.setBackground(getResources().getDrawable(R.drawable.home_tab_bgs));
                tabTitle.setTextColor(getResources().getColor(R.color.item_home_recommend_tab_title_select));
            } else {
                tabSecondTitle.setTextColor(getResources().getColor(R.color.text_gray_66666));
                tabSecondTitle.setBackground(null);
                tabTitle.setTextColor(getResources().getColor(R.color.status_black));
            }
        }
    }

    /**
     * Builds tabs only on the first call; later calls find fragments set and do nothing. At most
     * three tabs are shown, and the point strings are assigned by position.
     */
    public void setupFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            tabLayout.setVisibility(View.VISIBLE);
            int tabNums = 0;
            if (tabDataList.size() > 3) {
                tabNums = 3;
            } else {
                tabNums = tabDataList.size();
            }
            for (int i = 0; i < tabNums; i++) {
                if (i == 0) {
                    tabDataList.get(i).setPointStr("sxSearchSelect");
                } else if (i == 1) {
                    tabDataList.get(i).setPointStr("sxSearchProduct");
                } else {
                    tabDataList.get(i).setPointStr("sxSearchHighProfits");
                }
                // A string comparison, not a numeric one: ids that sort before "0", such as "-1"
                // or "", get a commodity fragment, while "0", "5" or "12" get a shop fragment.
                if (tabDataList.get(i).getWjCategoryId().compareTo("0") < 0) {
                    fragments.add(HomeCommodityFragment.newInstance(tabDataList.get(i)));
                } else {
                    int index = i;
                    fragments.add(HomeShopFragment.newInstance(tabDataList.get(i), index));
                }
            }
            pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // Keeping every page alive lets refresh and load-more reach any fragment by index.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            //去掉setupWithViewPager生成的tab,改用自定义tab
            tabLayout.removeAllTabs();
            for (int i = 0; i < tabNums; i++) {
                HomeDataTabBean.DataBean tabBean = tabDataList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                tab.setCustomView(createTabView(tabBean.getCategoryName(), tabBean.getSubTitle()));
                tab.setTag(tabBean);
            }
            // The first tab is added before its custom view is set, so its selection callback
            // finds no view to style; it is styled here instead.
            TabLayout.Tab tab = 0 == 0 ? tabLayout.getTabAt(0) : null;
            if (tab != null) {
                updateTabStyle(tab, true);
            }


        }

    }

    /**
     * 创建tab的自定义view
     * @param tabStr 主标题
     * @param tabStr2 副标题
     * @return tab的view
     */
    private View createTabView(String tabStr, String tabStr2) {
        // If a font asset cannot be loaded the error is logged and the titles keep the default
        // typeface.
        View view = LayoutInflater.from(this).inflate(R.layout.item_home_recommend_tab, null);
        TextView tabTitle = view.findViewById(R.id.item_home_recommend_tab_title);
        tabTitle.setText(tabStr);
        TextView tabSecondTitle = view.findViewById(R.id.item_home_recommend_tab_second_title);

        try {
            tabTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JDFZor_black.ttf"));
            tabSecondTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JDFZwest_black.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        tabSecondTitle.setText(tabStr2);
        return view;
    }

    /**
     * A keyword from a new intent is put in the box as text, not as a hint; cityCode is not read
     * again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        keyword = getIntent().getStringExtra("keys");

        if (searchEditView == null) {
            searchEditView = findViewById(R.id.editcancel_view);
        }
        if (!TextUtils.isEmpty(keyword)) {
            searchEditView.getEditText().setText(keyword);
        }
    }

    /**
     * Only a commodity fragment on the current page is told that the activity paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        if (fragments.get(viewPager.getCurrentItem()) instanceof HomeCommodityFragment) {
            ((HomeCommodityFragment) fragments.get(viewPager.getCurrentItem())).onParentPause();
        }
    }

    /**
     * Detaches the text callback and drops all cached suggestions.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchEditView.setEditCancelCallBack(null);
        if (keywordCache != null) {
            keywordCache.clear();
        }
    }

    /**
     * The last two arguments are fixed values sent with every suggestion request.
     */
    private void searchRemote(String input) {
        //请求接口获取联想词
        presenter.loadSuggestWords(input, uuid, UserUtils.getPin(), "shangxuan", "5ja1e0ji.jx3ktl");
    }

    private TextView cancelView;

    /**
     * Reads the device id once and reuses it until it comes back empty.
     */
    @Override
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid= DeviceUuid.readDeviceUuid(NetApplication.getInstance().getApplicationContext());
        }
        return uuid;
    }


    /**
     * Cancel with an empty box closes the screen; with text it clears the box and suggestions,
     * brings back the bottom layout and hides the keyboard. Clear asks the server to drop the
     * "skuSearch" history.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_view:
                if (TextUtils.isEmpty(searchEditView.getEditText().getText())) {
                    finish();
                } else {
                    searchEditView.getEditText().setText("");
                    pullList.clear();
                    pullRecyclerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                break;
            case R.id.clear_view:
                initPresenter();
                presenter.clearSearchHistory("skuSearch");
                break;
        }
    }

    /**
     * peekDecorView returns null before the window's decor view exists, in which case there is no
     * window token and nothing is hidden.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
