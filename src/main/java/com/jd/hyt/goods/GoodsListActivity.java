/*
 * Shows a paged, sortable and filterable goods list where each row can be added to the cart or
 * toggled as a favourite. The launch filter arrives as a serialized GoodsFilterBean extra, and
 * initData (or onNewIntent on reuse) turns it into requestGoodsList calls. Those calls pass paging
 * cursors, sort codes and category, brand and price filters to GoodsListPresenter.
 * onGoodsListSuccess then merges each page into goodsList and advances pageNum, logicPageNum and
 * lastId. Cart edits go through PurchaseCarPresenter, with focusedPosition and tempSkuNum holding
 * a pending quantity that is sent when the list scrolls, another row is appended or the activity
 * pauses.
 */
package com.jd.hyt.goods;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jd.hyt.R;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AllCollectDataBean;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CartPurchaseModel;
import com.jd.hyt.bean.CollectDeleteDataBean;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.IndexQueryDetailsDataBean;
import com.jd.hyt.bean.ManySkuLikeListDataBean;
import com.jd.hyt.bean.SearchDataBean;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.goods.adapter.GoodsListAdapter;
import com.jd.hyt.goods.bean.GoodsBean;
import com.jd.hyt.goods.bean.GoodsListBean;
import com.jd.hyt.goods.mvp.GoodsListPresenter;
import com.jd.hyt.goods.mvp.GoodsListView;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.presenter.CollectPresenter3;
import com.jd.hyt.purchasecar.bean.PurchaseCarListBean;
import com.jd.hyt.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.jd.hyt.purchasecar.bean.PurchaseCarServerBean;
import com.jd.hyt.purchasecar.mvp.PurchaseCarConstants;
import com.jd.hyt.purchasecar.mvp.PurchaseCarPresenter;
import com.jd.hyt.token.TokenManager;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.RecyclerPositionHelper;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.EditCancelView;
import com.jd.rx_net_login_lib.toast.ToastHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：商品列表
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener, GoodsListView.Callback {

    /**
     * 页码
     */
    private int pageNum = 1;
    /**
     * Fixed page size sent with every list request; requestGoodsList copies it into a local of the
     * same name before the call.
     */
    private int pageSize = 10;
    private EditCancelView searchView;
    private FrameLayout cartLayout;
    private TabLayout tabLayout;
    private RelativeLayout rootLayout;
    private View noDataView;
    private View demandNoDataView;
    //商品数据集
    private ArrayList<GoodsBean> goodsList = new ArrayList<>();
    /**
     * 商品列表适配器
     */
    private GoodsListAdapter goodsAdapter;
    private TextView defaultSortView;
    private TextView lastSortView;
    private TextView estimateSortView;
    private TextView filterSortView;
    private LinearLayout filterLayout;
    private GoodsFilterBean filterBean;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Taken from each non-empty successful page and used to switch load-more on or off, so the
     * pull-up gesture stops once the response reports no further page.
     */
    private boolean hasNextPage = false;

    //分页相关
    private int logicPageNum = -1;
    /**
     * Server-side paging cursors; -1 means start from the beginning. Every reset site (search, tab
     * change, pull-to-refresh, sort buttons, filter result) sets pageNum to 1 and both cursors to
     * -1 together, otherwise stale cursors would be sent with the new query.
     */
    private int lastId = -1;
    //排序相关
    private int sortType = 2;
    /**
     * Derived in requestGoodsList from filterBean.getProdSource(): source values 1 and 4 pass
     * through unchanged, and any other value becomes 0.
     */
    private int prodSourceType = 0;
    /**
     * Together with sortType (initially 2, the same code the default-sort button sets), this forms
     * the sort sent to the server; the sort buttons set sortType to 2, 5 or 8 and always keep
     * sortOrder at 2.
     */
    private int sortOrder = 2;
    /**
     * Recomputed on every request from the filter's purchase type (1 or 2, otherwise 0) and, in
     * quick-entry mode, possibly overridden from the current tab's display value.
     */
    private int purchaseType = 0;
    /**
     * Created in initData or lazily in onCartUpdated; onAppendClick calls addToCart on it without
     * a null check, so initData has to have run before any row is appended.
     */
    private PurchaseCarPresenter purchaseCarPresenter;

    /**
     * Tab definitions from the quick-entry query, in the same order as the tabs, so
     * currentTabPosition picks the entry whose goods are prepended; a non-empty list also makes
     * the filter button open the tab-aware filter screen.
     */
    private List<IndexQueryDetailsDataBean.DataBean> tabDataList = new ArrayList<>();
    private CollectPresenter3 collectPresenter;
    /**
     * Row whose favourite toggle was last tapped; the delete and update success callbacks read it
     * to find which goods entry and SKU id to change.
     */
    private int selectedIndex;
    /**
     * Set of favourited SKU ids keyed by the parsed long id, the value being the same id as text;
     * lookups only test for a non-null value. Filled from queryAllCollects and kept current by the
     * favourite delete and update callbacks.
     */
    private HashMap<Long, String> collectedSkuMap = new HashMap<>();
    /**
     * Set when a first page arrives; if the favourite list from queryAllCollects replies after
     * that, onAllCollects uses this flag to mark the already-loaded rows once and then clears it.
     */
    private boolean needCollectSync = false;
    /**
     * Quantity chosen locally for the focused row but not yet sent; it is pushed with
     * updateCartNum(..., true) on a scroll state change, on pause or when another row's append
     * button is pressed, and then reset to 0.
     */
    private int tempSkuNum;
    /**
     * When true, tapping a row posts the GoodsBean on the default EventBus and closes this screen
     * instead of opening a detail page, and the empty state uses demandNoDataView.
     */
    private boolean demandJump = false;
    private String purchaseFilterParam;//筛选采购或者佣金（ifpurchase 或者 ifcommission）
    /**
     * Rebuilt on each request from ';'-joined fragments for product source, brand and price range;
     * for example purchaseType 1, source 1 and brand 12 give
     * ";inprodsource,L0M0;brand_code,L12M12".
     */
    private String filterSummary;//选中条件
    /**
     * Read from the cached login-init JSON in initView; initData makes the search box visible when
     * this is not 1 or when demandJump is set.
     */
    private int sxUserType;
    /**
     * Display value of the current quick-entry tab; requestGoodsList turns "0" into purchase goods
     * and "2" into commission goods, while "1", empty or any other value leaves the filter's
     * choice. It is also handed to the filter screen.
     */
    private String tabDisplayName;
    /**
     * Copied from the filter in initData; only when it is true can tabDisplayName change
     * purchaseType.
     */
    private boolean homeQuickEntry = false;

    private String sortField = "default";
    private String defaultPageSize = "10";
    private String defaultPageNum   = "1";
    /**
     * Set by updateCartNum just before it sends a quantity to the server; onCartListSuccess
     * requires it before copying cart limits into the focused row.
     */
    private boolean pendingCartAdd = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_list;
    }

    /**
     * Assigns every view, the search and tab listeners, the sort bar and the list; initData
     * dereferences searchView, which is only assigned here, so this has to run first.
     */
    @Override
    protected void initView() {
        initCollectPresenter();
        // Fetches the ids of all favourited SKUs early so rows can be marked; the reply arrives in
        // onAllCollects, either before or after the first page.
        collectPresenter.queryAllCollects();
        PAGE_ID = "hyt_product_list";
        setNavigationTitle("商品列表");
        setNavigationBarBg(R.color.navigation_bar_bg);
        setGrayDarkStatusbar("#f6f6f6", true);
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsListActivity.this.finish();
            }
        });
        // The login-init JSON is parsed only to read the user type; a missing or unparsable
        // document leaves sxUserType at 0.
        String result = UserUtils.getLoginInitData();
        try {
            ConmmonLoginInitDataBean userInfoDataBean = JsonUtils.fromJson(result, ConmmonLoginInitDataBean.class);
            if (userInfoDataBean != null && userInfoDataBean.getData() != null) {
                sxUserType = userInfoDataBean.getData().getIsSxUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        rootLayout = (RelativeLayout) findViewById(R.id.main_base_layout);
        searchView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action replaces the whole filter with a new one holding just the
                // keyword and purchase type 1, so earlier category, brand and price choices are
                // dropped even when no search is sent.
                filterBean = new GoodsFilterBean();
                filterBean.setKeyword(searchView.getEditText().getText().toString().trim());
                filterBean.setPurchaseType(1);
                // Empty text is consumed (true) after a toast; with text, only IME_ACTION_SEARCH
                // restarts paging and reloads, and false lets the editor still handle the action
                // itself.
                if (TextUtils.isEmpty(searchView.getEditText().getText().toString().trim())) {
                    ToastUtils.show(GoodsListActivity.this, "搜索框不能为空");
                    return true;
                } else {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        pageNum = 1;
                        logicPageNum = -1;
                        lastId = -1;
                        requestGoodsList(true);
                    }
                    return false;
                }
            }
        });
        noDataView = findViewById(R.id.no_data);
        demandNoDataView = findViewById(R.id.demand_no_data);
        defaultSortView = (TextView) findViewById(R.id.tv_default_sort);
        lastSortView = (TextView) findViewById(R.id.tv_last_sort);
        estimateSortView = (TextView) findViewById(R.id.tv_estimate_sort);
        filterLayout = (LinearLayout) findViewById(R.id.ly_filter);
        filterSortView = (TextView) findViewById(R.id.tv_filter_sort);
        cartLayout = (FrameLayout) findViewById(R.id.goods_cart);
        tabLayout = (TabLayout) findViewById(R.id.goods_list_tab);
        // Switching tabs restarts paging, points the shared filter at the tab's categories, clears
        // the list, prepends the tab's own goods and then fetches page 1.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                setTabChecked(tab, true);
                // The tag is the DataBean attached in setupTabs, so only tabs built there carry
                // the data read below.
                IndexQueryDetailsDataBean.DataBean bean = (IndexQueryDetailsDataBean.DataBean) tab.getTag();
                tabDisplayName = bean.getDisplay();
                String cid = bean.getCid();
                if (!TextUtils.isEmpty(cid)) {
                    // Category ids may be separated by '|' or ','; the first three parts become
                    // first, second and third category ids. For example "12|34|56" sets 12, 34 and
                    // 56, extra parts are ignored, and with only "12|34" the third id keeps
                    // whatever value the filter already had.
                    cid = cid.replace("|", ",");
                    String[] idArr = cid.split(",");
                    for (int i = 0; i < idArr.length; i++) {
                        if (i == 0) {
                            filterBean.setFirstCategoryId(idArr[0]);
                        }
                        if (i == 1) {
                            filterBean.setSecondCategoryId(idArr[1]);
                        }
                        if (i == 2) {
                            filterBean.setThirdCategoryId(idArr[2]);
                        }
                    }
                }
                // The list is cleared and currentTabPosition set before addTabGoods, which indexes
                // tabDataList by that position and inserts the tab goods at the front.
                goodsList.clear();
                currentTabPosition = tab.getPosition();
                addTabGoods();
                requestGoodsList(true);
                TokenManager.getInstance().checkToken(null, null, GoodsListActivity.this, null, null);
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabChecked(tab, false);
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Sort buttons, the filter entry and the cart icon all route to onClick; initSort(0)
        // highlights the default sort to match the initial sortType of 2.
        ClickUtils.bindClick(defaultSortView, this);
        ClickUtils.bindClick(lastSortView, this);
        ClickUtils.bindClick(estimateSortView, this);
        ClickUtils.bindClick(filterLayout, this);
        ClickUtils.bindClick(cartLayout, this);
        initSort(0);
        initRefreshView();
    }

    /**
     * Creates the favourites presenter only once, so initView, initData and onCollectClick can all
     * call this without replacing an existing presenter or its callback.
     */
    public void initCollectPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter3(this, new CollectPresenter3.CollectView() {
                @Override
                public void onAllCollects(AllCollectDataBean baseModel) {
                    // Every returned id is added to the local set; a null or empty list adds
                    // nothing, but the sync below still runs if it is pending.
                    if (baseModel.getData() != null && baseModel.getData().size() != 0) {
                        ArrayList<Long> resultList = baseModel.getData();
                        for (int i = 0; i < resultList.size(); i++) {
                            collectedSkuMap.put(resultList.get(i), resultList.get(i) + "");
                        }
                    }

                    // Only runs when a first page arrived before this reply; rows with a blank
                    // skuId are skipped because the id is parsed as a long for the lookup.
                    if (needCollectSync) {
                        for (int i = 0; i < goodsList.size(); i++) {
                            if (!TextUtils.isEmpty(goodsList.get(i).getSkuId())) {
                                if (collectedSkuMap.get(Long.parseLong(goodsList.get(i).getSkuId())) != null) {
                                    goodsList.get(i).setCollect(true);
                                }
                            }
                        }
                        goodsAdapter.notifyDataSetChanged();
                        needCollectSync = false;
                    }
                }

                @Override
                public void showMessage(String msg) {

                }

                @Override
                public void showError(String errorMsg) {
                    ToastUtils.show(GoodsListActivity.this, "取消失败");
                }

                @Override
                public void onCollectDeleted(CollectDeleteDataBean dataBean) {
                    // The row is found through selectedIndex from onCollectClick; the set entry is
                    // removed along with the flag so a later first-page reload does not mark the
                    // row again.
                    collectedSkuMap.remove(Long.parseLong(goodsList.get(selectedIndex).getSkuId()));
                    goodsList.get(selectedIndex).setCollect(false);
                    goodsAdapter.notifyDataSetChanged();
                }

                @Override
                public void showUpdateError(String errorMsg) {
                    ToastUtils.show(GoodsListActivity.this, "收藏失败");
                }

                @Override
                public void onCollectUpdated(CollectDeleteDataBean dataBean) {
                    // Mirrors the delete path: the SKU joins the set so later pages mark it, and
                    // the row is flagged and redrawn.
                    collectedSkuMap.put(Long.parseLong(goodsList.get(selectedIndex).getSkuId()), goodsList.get(selectedIndex).getSkuId());
                    goodsList.get(selectedIndex).setCollect(true);
                    goodsAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCollectDetails(IndexQueryDetailsDataBean dataBean) {
                    // tabDataList is filled before setupTabs because selecting the first tab calls
                    // addTabGoods, which reads tabDataList at the tab's position.
                    if (dataBean.getData() != null && dataBean.getData().size() > 0) {
                        tabDisplayName = dataBean.getData().get(0).getDisplay();
                        tabDataList.addAll(dataBean.getData());
                        setupTabs(dataBean);
                    }
                }

                @Override
                public void showDetailError(String errorMsg) {
                    // When the tab query fails, a plain list request is sent with the filter as it
                    // stands, so the screen still shows goods.
                    requestGoodsList(true);
                    TokenManager.getInstance().checkToken(null, null, GoodsListActivity.this, null, null);
                }
            });
        }
    }

    /**
     * Builds one tab per DataBean, each tagged with its bean for onTabSelected, and checks the
     * first; only this method makes the tab bar visible, and only with two or more entries, so a
     * single tab still drives the list.
     */
    public void setupTabs(IndexQueryDetailsDataBean bean) {
        tabLayout.removeAllTabs();
        for (int i = 0; i < bean.getData().size(); i++) {
            IndexQueryDetailsDataBean.DataBean dataBean = bean.getData().get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            View view = createTabView(dataBean.getName());
            tab.setCustomView(view);
            tab.setTag(dataBean);
            tabLayout.addTab(tab);
        }
        // onCollectDetails only calls this with at least one entry, so tab 0 exists here.
        TabLayout.Tab firstTab = 0 == 0 ? tabLayout.getTabAt(0) : null;
        setTabChecked(firstTab, true);
        if (bean.getData().size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选中效果
     *
     * @param tab
     * @param isChecked
     */
    private void setTabChecked(TabLayout.Tab tab, boolean isChecked) {
        // The checked state lives on the RadioButton inside the custom view from createTabView; a
        // tab without a custom view is left unchanged.
        View view = tab.getCustomView();
        if (view != null) {
            RadioButton tv = (RadioButton) view.findViewById(R.id.radio_btn);
            if (isChecked) {
                tv.setChecked(true);
            } else {
                tv.setChecked(false);
            }
        }
    }

    private View createTabView(String text) {
        // Inflated with a null parent, so the XML root's layout params are not applied and
        // TabLayout supplies its own.
        View view = LayoutInflater.from(this).inflate(R.layout.goods_list_tab_layout, null);
        RadioButton tv = (RadioButton) view.findViewById(R.id.radio_btn);
        tv.setText(text);
        return view;
    }

    /**
     * True once the current tab's goods were prepended; a first-page reply then rebuilds the list
     * as cachedGoodsList followed by the fetched items, and an empty first page keeps the tab
     * goods instead of showing the no-data view.
     */
    private boolean goodsLoaded = false;
    /**
     * Tab goods kept apart from goodsList so that a first-page reload, which clears the list, can
     * put them back in front.
     */
    private ArrayList<GoodsBean> cachedGoodsList = new ArrayList<GoodsBean>();

    /**
     * Converts the selected tab's goods into GoodsBean rows; inserting each at index i keeps them
     * in their original order ahead of anything already in goodsList.
     */
    private void addTabGoods() {
        final List<IndexQueryDetailsDataBean.DataBean.GoodsBean> demandGoodsBeans = tabDataList.get(currentTabPosition).getGoods();
        goodsLoaded = false;
        if (demandGoodsBeans != null) {
            for (int i = 0; i < demandGoodsBeans.size(); i++) {
                IndexQueryDetailsDataBean.DataBean.GoodsBean bean = demandGoodsBeans.get(i);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setSkuImgUrl(bean.getImageUrl());
                goodsBean.setSkuName(bean.getGoodsName());
                // ifPurchase maps to product type 1 and anything else to 2, the same codes
                // onItemViewClick and onGoodsListSuccess branch on.
                goodsBean.setProductType(bean.isIfPurchase() ? 1 : 2);
                goodsBean.setCollect(bean.isCollect());
                // Blank price, rebate and profit-rate strings become zero; any other text is
                // parsed as a BigDecimal.
                goodsBean.setPurchasePrice(TextUtils.isEmpty(bean.getNowPrice()) ? new BigDecimal("0") : new BigDecimal(bean.getNowPrice()));
                goodsBean.setJdPrice(TextUtils.isEmpty(bean.getStationPrice()) ? new BigDecimal("0") : new BigDecimal(bean.getStationPrice()));
                goodsBean.setInRebate(TextUtils.isEmpty(bean.getInRebate()) ? new BigDecimal("0") : new BigDecimal(bean.getInRebate()));
                goodsBean.setComRebate(TextUtils.isEmpty(bean.getComRebate()) ? new BigDecimal("0") : new BigDecimal(bean.getComRebate()));
                goodsBean.setRebateSettingValue(TextUtils.isEmpty(bean.getComProfitRate()) ? new BigDecimal("0") : new BigDecimal(bean.getComProfitRate()));
                // Blank follow counts and product sources become 0; other text goes through
                // Integer.parseInt.
                goodsBean.setFollows(TextUtils.isEmpty(bean.getFollows()) ? 0 : Integer.parseInt(bean.getFollows()));
                goodsBean.setProdSource(TextUtils.isEmpty(bean.getProdSource()) ? 0 : Integer.parseInt(bean.getProdSource()));
                goodsBean.setSkuId(bean.getSku());
                goodsList.add(i, goodsBean);
                cachedGoodsList.add(i, goodsBean);
                goodsAdapter.setGoods(recyclerView, goodsList);
            }
            // Stays false when the tab has no goods list, so a first-page reply then replaces the
            // list outright.
            goodsLoaded = true;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps later getIntent() calls returning this latest launch intent rather than
        // the first one.
        setIntent(intent);
        if (goodsListPresenter == null) {
            goodsListPresenter = new GoodsListPresenter(this, this);
        }
        if (intent != null) {
            if (intent.hasExtra("FILTER_BEAN")) {
                filterBean = (GoodsFilterBean) intent.getSerializableExtra("FILTER_BEAN");
            }
        }
        // Without the extra the previous filter is kept; an empty filter is only created when none
        // exists yet.
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }
        demandJump = filterBean.isDemandJump();
        if (sxUserType == 1 && demandJump) {
        }
        // Filters flagged as hidden show the third category name as the title; all others use the
        // fixed list title.
        if (filterBean.isHide()) {
            setNavigationTitle(filterBean.getThirdCategoryName());
        } else {
            setNavigationTitle("商品列表");
        }
        if (searchView != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            searchView.getEditText().setText(filterBean.getKeyword());
        }
        requestGoodsList(true);
        TokenManager.getInstance().checkToken(null, null, this, null, null);
    }

    private GoodsListPresenter goodsListPresenter;
    /**
     * Local copy of the server cart, replaced on each cart-list reply; onAppendClick reads it to
     * seed a row's limits and count from an existing cart line.
     */
    private List<PurchaseCarListBean> purchaseCarList = new ArrayList<>();
    /**
     * Shared callback for all cart requests from this screen; any reported cart update re-queries
     * the cart, whose reply in onCartListSuccess refreshes purchaseCarList and the focused row.
     */
    private PurchaseCarPresenter.PurchaseCarCallback purchaseCarCallback = new PurchaseCarPresenter.PurchaseCarCallback() {
        @Override
        public void onRelevanceSkuFail(String errorMsg) {

        }

        @Override
        public void onCartListSuccess(String serviceCode, PurchaseCarServerBean bean) {
            // When a quantity has been sent and the focused row still has no max limit (0), min,
            // max and count are copied from the cart line with the same SKU id, so later limit
            // checks use the server's values.
            purchaseCarList.clear();
            purchaseCarList.addAll(PurchaseCarServerBean.transformToPurchaseCarListBeans(bean));
            if (pendingCartAdd && (focusedPosition != -1) && goodsList.get(focusedPosition).getSkuMaxNum() == 0) {
                for (int i = 0; i < purchaseCarList.size(); i++) {
                    if (goodsList.get(focusedPosition).getSkuId().equals(String.valueOf(purchaseCarList.get(i).getSkuId()))) {
                        goodsList.get(focusedPosition).setSkuMaxNum(purchaseCarList.get(i).getSkuMaxNum());
                        goodsList.get(focusedPosition).setSkuMinNum(purchaseCarList.get(i).getSkuMinNum());
                        goodsList.get(focusedPosition).setSkuNum(purchaseCarList.get(i).getSkuNum());
                        break;
                    }
                }
                goodsAdapter.notifyItemChanged(focusedPosition, 10087);
            }
            // A reply tagged with the delete service code hides the focused row's quantity layout;
            // focusedPosition is the row set by onMinusClick or onQuantityChanged before the
            // delete.
            if (PurchaseCarConstants.SERVICE_DELETE_SKU.equals(serviceCode)) {
                goodsList.get(focusedPosition).setShowLayout(false);
                goodsAdapter.notifyItemChanged(focusedPosition, 10087);
            }
        }

        @Override
        public void onCartFail(String errorMsg) {

        }

        @Override
        public void onCartUpdated(CartPurchaseModel model) {
            // Any reported cart change reloads the cart list, which then drives onCartListSuccess
            // above.
            if (purchaseCarPresenter == null) {
                purchaseCarPresenter = new PurchaseCarPresenter(GoodsListActivity.this, purchaseCarCallback);
            }
            purchaseCarPresenter.queryCartList(false);
        }

        @Override
        public void onRelevanceSkuSuccess(PurchaseCarRelevanceSkuBean dataBean) {

        }


        @Override
        public void onLikeListSuccess(ManySkuLikeListDataBean dataBean) {

        }

        @Override
        public void onLikeListFail(String errorMsg) {

        }

        @Override
        public void onCartListFail(String errorMsg, String serviceCode) {
        }
    };

    @Override
    protected void initData() {
        // Reads the launch filter, sets the title, search box and keyword, then either loads
        // quick-entry tabs or requests page 1 directly, and finally loads the cart so
        // onAppendClick can compare rows with existing cart lines.
        goodsListPresenter = new GoodsListPresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("FILTER_BEAN")) {
                filterBean = (GoodsFilterBean) intent.getSerializableExtra("FILTER_BEAN");
            }
        }
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }
        demandJump = filterBean.isDemandJump();
        if (sxUserType != 1 || demandJump) {
            searchView.setVisibility(View.VISIBLE);
        }
        if (filterBean.isHide()) {
            setNavigationTitle(filterBean.getThirdCategoryName());
        } else {
            setNavigationTitle("商品列表");
        }
        if (searchView != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            searchView.getEditText().setText(filterBean.getKeyword());
        }
        homeQuickEntry = filterBean.isHomeQuickEntry();
        // In quick-entry mode no list request is sent here. setupTabs adds the first tab,
        // TabLayout selects the first tab added to an empty layout, and onTabSelected then sends
        // the request. If the tab query fails, showDetailError sends it instead.
        if (filterBean.isHomeQuickEntry()) {
            initCollectPresenter();
            collectPresenter.queryCollectDetails(filterBean.getHomeId());
        } else {
            requestGoodsList(true);
            TokenManager.getInstance().checkToken(null, null, this, null, null);
        }

        // The presenter may already exist if onCartUpdated ran first; the cart query fills
        // purchaseCarList through onCartListSuccess.
        if (purchaseCarPresenter == null) {
            purchaseCarPresenter = new PurchaseCarPresenter(GoodsListActivity.this, purchaseCarCallback);
        }
        purchaseCarPresenter.queryCartList(false);
    }


    /**
     * refreshview初始化
     */
    private void initRefreshView() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        // Pull-down restarts paging from page 1 with cleared cursors; pull-up continues with the
        // pageNum, logicPageNum and lastId stored by the last non-empty success. Both pass false
        // to the presenter, unlike every other caller.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoodsList(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestGoodsList(false);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        final LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        final RecyclerPositionHelper recyclerPositionHelper = new RecyclerPositionHelper();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change first commits a pending append quantity for the focused
                // row to the server and collapses its quantity layout; the size check skips this
                // when the list no longer reaches that position.
                if (focusedPosition != -1 && cartAnimPending && goodsList.size() > focusedPosition) {
                    updateCartNum(goodsList.get(focusedPosition), tempSkuNum, false, true);
                    goodsList.get(focusedPosition).setShowLayout(false);
                    goodsAdapter.notifyItemChanged(focusedPosition, 10087);
                    cartAnimPending = false;
                    tempSkuNum = 0;
                }
                // When scrolling stops, each visible row sends an exposure and a page-view event
                // keyed by its skuId; the loop treats the second value of the visible range as
                // exclusive.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerPositionHelper.getVisibleRange(GoodsListActivity.this.recyclerView) != null) {
                        int[] visibleItems = recyclerPositionHelper.getVisibleRange(GoodsListActivity.this.recyclerView).clone();
                        for (int i = visibleItems[0], length = visibleItems[1]; i < length; i++) {
                            GoodsBean goods = goodsAdapter.getGoods().get(i);
                            HashMap<String, String> dataMap = new HashMap<>();
                            dataMap.put("skuId", goods.getSkuId());
                            sendExposureData("hyt_product_list", goods.getSkuId(), dataMap);
                            sendPv("hyt_product_list", goods.getSkuId(), dataMap);
                        }
                    }
                }
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        goodsAdapter = new GoodsListAdapter(this);
        goodsAdapter.setListener(new GoodsListAdapter.GoodsActionListener() {
            @Override
            public void onItemViewClick(int type, final int position) {
                // In demand mode the tapped goods are posted on the default EventBus and this
                // screen closes, handing the choice to any subscriber.
                GoodsBean goodsBean = goodsAdapter.getGoods().get(position);
                if (demandJump) {
                    EventBus.getDefault().post(goodsBean);
                    GoodsListActivity.this.finish();
                } else {
                    com.boredream.bdcodehelper.b.j.d("asdf", "点击第" + position + "个商品");
                    if (position < 0 || (goodsAdapter.getGoods() != null && position >= goodsAdapter.getGoods().size())) {
                        return;
                    }
                    GoodsBean bean = goodsBean;
                    HashMap<String, String> dataMap = new HashMap<>();
                    if (bean != null) {
                        dataMap.put("skuId", bean.getSkuId());
                        sendClick("product_list_1578391232744|17", UserUtils.getPin(), dataMap);
                        int productType = bean.getProductType();
                        //采购
                        if (1 == productType) {
                            // Purchase goods (type 1) open the native detail page by numeric SKU
                            // id; commission goods (type 2) open a web detail page built from the
                            // SKU id with sharing enabled and a card bean for the share content.
                            // Any other type only sends the click event above.
                            ProductDetailsJump.jump(GoodsListActivity.this, Long.valueOf(bean.getSkuId()));
                            if (bean.getInRebate() != null) {
                                bean.getInRebate().toString();
                            }
                            // The event suffix is position + 11, so the first row reports 11 and
                            // the third reports 13.
                            sendClick("w_1558929351548|" + (position + 11), UserUtils.getPin());
                        } else if (2 == productType) {//佣金
                            String cpsUrl = "https://item.jd.com/" + bean.getSkuId() + ".html";
                            AppToH5Bean appToH5Bean = new AppToH5Bean();
                            appToH5Bean.setUrl(cpsUrl);
                            appToH5Bean.setShowShareBtn(true);
                            CommissionGoodsModel.PageListBean listBean = new CommissionGoodsModel.PageListBean();
                            listBean.setSkuid(bean.getSkuId());
                            listBean.setImagePath(bean.getSkuImgUrl());
                            listBean.setName(bean.getSkuName());
                            listBean.setPrice(bean.getJdPrice().doubleValue());
                            appToH5Bean.setListBean(listBean);
                            appToH5Bean.setTitle(getString(R.string.product_detail));
                            // CLEAR_TOP together with SINGLE_TOP reuses an existing web page
                            // instance in the task instead of stacking another one on top.
                            WebViewActivity.startWithFlags(GoodsListActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, false);
                        }
                    }
                }
            }

            @Override
            public void onCollectClick(final int position) {
                // Toggles the favourite: a favourited row sends a delete by skuId, otherwise an
                // update with the user pin and the parsed id, skipped for a blank skuId. The row
                // only changes in the success callbacks, which find it through selectedIndex.
                if (position < goodsList.size()) {
                    selectedIndex = position;
                    GoodsBean bean = goodsList.get(position);
                    if (bean.isCollect()) {
                        if (collectPresenter == null) {
                            initCollectPresenter();
                        }
                        collectPresenter.deleteCollect(bean.getSkuId());
                    } else {
                        if (collectPresenter == null) {
                            initCollectPresenter();
                        }
                        if (!TextUtils.isEmpty(bean.getSkuId())) {
                            collectPresenter.updateCollect(UserUtils.getPin(), Long.parseLong(bean.getSkuId()));
                        }
                    }
                }
            }


            @Override
            public void onAppendClick(final int position, View view) {
                // Marks that a pending quantity may need sending by the scroll listener or
                // onPause.
                cartAnimPending = true;
                if (focusedPosition != -1 && goodsList.size() > focusedPosition) {
                    updateCartNum(goodsList.get(focusedPosition), tempSkuNum, false, true);
                    goodsList.get(focusedPosition).setShowLayout(false);
                    goodsAdapter.notifyItemChanged(focusedPosition, 10087);
                }
                tempSkuNum = 0;
                focusedPosition = position;
                // With the cart loaded and no known max on this row, limits and count come from
                // the matching cart line; a count already at the max shows a toast and stops,
                // otherwise the row becomes the cart count plus one. Example: cart holds 2 with
                // max 5, so the row shows 3.
                if (purchaseCarList.size() > 0 && goodsList.get(position).getSkuMaxNum() == 0) {
                    int matchedStatus = 0;
                    for (int i = 0; i < purchaseCarList.size(); i++) {
                        if (goodsList.get(position).getSkuId().equals(String.valueOf(purchaseCarList.get(i).getSkuId()))) {
                            goodsList.get(position).setSkuMaxNum(purchaseCarList.get(i).getSkuMaxNum());
                            goodsList.get(position).setSkuMinNum(purchaseCarList.get(i).getSkuMinNum());
                            goodsList.get(position).setSkuNum(purchaseCarList.get(i).getSkuNum());
                            if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                                ToastHelper.show(GoodsListActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                                matchedStatus = 1;
                                break;
                            } else {
                                goodsList.get(position).setSkuNum(purchaseCarList.get(i).getSkuNum() + 1);
                            }
                            matchedStatus = 1;
                        }
                    }
                    // No cart line matched, so the SKU is new to the cart and a single unit is
                    // added at once.
                    if (matchedStatus == 0) {
                        goodsList.get(position).setSkuNum(1);
                        purchaseCarPresenter.addToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                    }
                } else { // 如果当前商品的数量为0，则加入购物车
                    // Without a cart lookup, a zero count adds one unit right away; otherwise the
                    // increment is only stored in tempSkuNum and sent later when the pending
                    // quantity is flushed.
                    if (goodsList.get(position).getSkuNum() == 0) {
                        goodsList.get(position).setSkuNum(1);
                        purchaseCarPresenter.addToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                    } else {
                        // A max of 0 means no known limit; otherwise count 4 with max 4 gives a
                        // toast and no change.
                        if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                            ToastHelper.show(GoodsListActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                        } else {
                            tempSkuNum = goodsList.get(position).getSkuNum() + 1;
                            goodsList.get(position).setSkuNum(tempSkuNum);
                        }
                    }
                }
                goodsList.get(position).setShowLayout(true);
                goodsAdapter.notifyItemChanged(position, 10087);
                // updateServer is false, so this only checks the count against min and max and may
                // show a toast; nothing is sent.
                updateCartNum(goodsList.get(focusedPosition), goodsList.get(position).getSkuNum(), false, false);
                addToCart(view);
            }

            @Override
            public void onAddClick(final int position, View view) {
                // Plus button: bumps the count locally unless it would pass a known max, records
                // it in tempSkuNum and checks it without a server call. Example: count 3 with max
                // 4 becomes 4, while count 4 with max 4 only shows a toast.
                focusedPosition = position;
                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                    ToastHelper.show(GoodsListActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                } else {
                    tempSkuNum = goodsList.get(position).getSkuNum() + 1;
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() + 1);
                    goodsAdapter.notifyItemChanged(position, 10086);
                    updateCartNum(goodsList.get(focusedPosition), tempSkuNum, false, false);
                    addToCart(view);
                }
            }

            // Minus button: decrements locally; a count of 1 or more is only checked and left
            // pending, while reaching 0 deletes the SKU from the cart at once, e.g. 1 becomes 0
            // and deleteSku is sent.
            @Override
            public void onMinusClick(final int position) {
                //单个商品编辑到0的时候，通知购物车从本地删除掉商品数据
                focusedPosition = position;
                tempSkuNum = goodsList.get(position).getSkuNum() - 1;
                goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() - 1);
                goodsAdapter.notifyItemChanged(position, 10086);
                if (goodsList.get(position).getSkuNum() >= 1) {
                    updateCartNum(goodsList.get(position), tempSkuNum, false, false);
                } else {
                    if (purchaseCarPresenter != null) {
                        purchaseCarPresenter.deleteSku(goodsList.get(position).getSkuId());
                    }
                }
            }

            @Override
            public void onQuantityChanged(final int position, int sum) {
                focusedPosition = position;
                tempSkuNum = sum;
                goodsList.get(position).setSkuNum(tempSkuNum);
                if (goodsList.get(position).getSkuMaxNum() < sum) {
                    ToastHelper.show(GoodsListActivity.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuMaxNum());
                    tempSkuNum = goodsList.get(position).getSkuMaxNum();
                }
                updateCartNum(goodsList.get(focusedPosition), tempSkuNum, false, false);
                if (sum <= 0) {
                    if (purchaseCarPresenter != null && GoodsListActivity.this != null) {
                        purchaseCarPresenter.deleteSku(goodsList.get(position).getSkuId());
                    }
                }
            }
        });
        recyclerView.setAdapter(goodsAdapter);
    }

    /**
     * Leaving the screen commits any pending quantity of the focused row to the server, collapses
     * the row and resets the focus to -1 so the same quantity is not sent again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (focusedPosition != -1 && cartAnimPending && goodsList.size() > focusedPosition) {
            updateCartNum(goodsList.get(focusedPosition), tempSkuNum, false, true);
            goodsList.get(focusedPosition).setShowLayout(false);
            goodsAdapter.notifyItemChanged(focusedPosition, 10087);
            cartAnimPending = false;
            tempSkuNum = 0;
            focusedPosition = -1;
            try {
                java.lang.Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 输入关键字没有数据,展示缺省页
     */
    @Override
    public void showNoData(String msg) {
        if (noDataView != null) {
            TextView noDataTv = (TextView) noDataView.findViewById(R.id.nodata_tips);
            TextView searchOther = (TextView) noDataView.findViewById(R.id.search_other);
            // The message replaces the tip text only when non-empty, otherwise the layout's own
            // text stays; demand mode shows its separate empty view, and the list container is
            // hidden either way.
            if (!TextUtils.isEmpty(msg)) {
                noDataTv.setText(msg);
            }
            searchOther.setVisibility(View.GONE);
            if (demandJump) {
                demandNoDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏无数据时的缺省页
     */
    @Override
    public void hideNoData() {
        // Hides the empty views (the generic one in every mode) and shows the list container
        // again.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (demandJump) {
            if (demandNoDataView != null) {
                demandNoDataView.setVisibility(View.GONE);
            }
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param pageRefresh 是否从第一页开始刷新
     */
    private void requestGoodsList(boolean pageRefresh) {
        // Builds the request from filterBean plus the paging cursors and sort fields; nothing is
        // sent when the presenter or filter is missing. pageRefresh only goes to the presenter;
        // the page itself comes from pageNum, logicPageNum and lastId, which callers reset
        // themselves.
        StringBuffer filterSummaryStr = new StringBuffer();
        if (goodsListPresenter != null) {
            if (filterBean != null) {
                // Purchase type 1 or 2 also sets the matching filter parameter string; any other
                // value sets purchaseType to 0 and leaves the previous string as it was.
                switch (filterBean.getPurchaseType()) {
                    case 1:
                        purchaseType = 1;
                        purchaseFilterParam = "ifpurchase,," + "1";
                        break;
                    case 2:
                        purchaseType = 2;
                        purchaseFilterParam = "ifcommission,," + "1";
                        break;
                    default:
                        purchaseType = 0;
                        break;
                }
                // Only sources 1 and 4 are sent as they are; source 1 also adds a fragment whose
                // prefix depends on purchaseType from the switch above, so the two switches must
                // stay in this order.
                switch (filterBean.getProdSource()) {
                    default:
                        prodSourceType = 0;
                        break;
                    case 4:
                        prodSourceType = 4;
                        break;
                    case 1:
                        prodSourceType = 1;
                        if (purchaseType == 1)
                            filterSummaryStr.append(";inprodsource,L0M0");
                        else
                            filterSummaryStr.append(";comprodsource,L0M0");
                        break;
                }
                int logicPageNum = this.logicPageNum;
                int lastId = this.lastId;
                int pageSize = this.pageSize;
                String keyword = filterBean.getKeyword();
                String catagoryId = null;
                String sort = null;
                boolean ifWJD = filterBean.isExclusive();
                boolean ifSold = filterBean.isNew();
                boolean ifHot = filterBean.isHot();
                boolean ifIssuingCoupon = filterBean.isDiscountCoupon();
                // Each category id is parsed on its own; blank or non-numeric text leaves it at
                // -1.
                int firstCategoryIds = -1;
                if (!TextUtils.isEmpty(filterBean.getFirstCategoryId())) {
                    try {
                        firstCategoryIds = Integer.valueOf(filterBean.getFirstCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        firstCategoryIds = -1;
                    }
                }
                int secondCategoryIds = -1;
                if (!TextUtils.isEmpty(filterBean.getSecondCategoryId())) {
                    try {
                        secondCategoryIds = Integer.valueOf(filterBean.getSecondCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        secondCategoryIds = -1;
                    }
                }
                int thirdCategoryIds = -1;
                if (!TextUtils.isEmpty(filterBean.getThirdCategoryId())) {
                    try {
                        thirdCategoryIds = Integer.valueOf(filterBean.getThirdCategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        thirdCategoryIds = -1;
                    }
                }
                // Brand id stays -1 when blank or unparsable; a valid id is also written to the
                // summary as both bounds, e.g. 7 gives ";brand_code,L7M7".
                long brandId = -1;
                try {
                    if (!TextUtils.isEmpty(filterBean.getBrandId())) {
                        brandId = Long.valueOf(filterBean.getBrandId());
                        filterSummaryStr.append(";brand_code,L" + brandId + "M" + brandId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BigDecimal beginPrice = null;
                BigDecimal endPrice = null;
                // A price range is sent only when the bounds differ and the high price is
                // non-zero: 0 to 100 is sent, while 50 to 50 or any range ending at 0 is not. The
                // summary lists the high value after L and the low one after M.
                if (filterBean.getFloorPrice() != filterBean.getHighPrice() && filterBean.getHighPrice() != 0) {
                    beginPrice = new BigDecimal(filterBean.getFloorPrice());
                    endPrice = new BigDecimal(filterBean.getHighPrice());
                    filterSummaryStr.append(";price_fileter,L" + endPrice + "M" + beginPrice);
                }
                if (tabDataList.size() != 0) {
                }
                // Runs after the purchase-type switch so the quick-entry tab can override the
                // filter's choice for this request.
                if (homeQuickEntry && (TextUtils.isEmpty(tabDisplayName) || !tabDisplayName.equals("1"))) {
                    if (!TextUtils.isEmpty(tabDisplayName) && tabDisplayName.equals("0")) {
                        purchaseType = 1;
                        purchaseFilterParam = "ifpurchase,," + "1";
                    } else if (!TextUtils.isEmpty(tabDisplayName) && tabDisplayName.equals("2")) {
                        purchaseType = 2;
                        purchaseFilterParam = "ifcommission,," + "1";
                    }
                }
                // Several arguments, including sort and catagoryId, are always null from this
                // method.
                goodsListPresenter.getGoodsList(pageRefresh, pageNum, pageSize, purchaseType, sortType, sortOrder, logicPageNum, lastId, keyword, null, sort, catagoryId, firstCategoryIds,
                        secondCategoryIds, thirdCategoryIds, brandId, prodSourceType, beginPrice, endPrice, null,
                        null, ifWJD, ifSold, ifHot,
                        ifIssuingCoupon, filterBean.getTagIds());
                filterSummary = filterSummaryStr.toString();
            }
        }
    }

    private void initSort(int sortType) {
        defaultSortView.setSelected(false);
        lastSortView.setSelected(false);
        estimateSortView.setSelected(false);
        filterSortView.setSelected(false);
        if (sortType == 0) {
            defaultSortView.setSelected(true);
        } else if (sortType == 1) {
            lastSortView.setSelected(true);
        } else if (sortType == 2) {
            estimateSortView.setSelected(true);
        } else {
            filterSortView.setSelected(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (1 == requestCode) {
                filterBean = (GoodsFilterBean) data.getSerializableExtra("data");
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoodsList(true);
            } else if (2 == requestCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null && searchView != null) {
                    searchView.getEditText().setText(bundle.getString("keyWords"));
                }
            }
        }
    }

    /**
     * 数据返回处理
     *
     * @param listBean
     */
    @Override
    public void onGoodsListSuccess(String serviceCode, GoodsListBean listBean) {
        String msg = null;
        //如果是第一页的数据需要获取当前的收藏记录，用于收藏以及商品收藏还原
        if (pageNum == 1) {
            // pageNum still holds the page that was requested, since it is only advanced further
            // down.
            needCollectSync = true;
        } else {
            needCollectSync = false;
        }
        if (listBean != null) {
            // This local shadows the field: it is the page just received, while this.goodsList is
            // the list being shown.
            final ArrayList<GoodsBean> goodsList = listBean.getDataList();
            if (goodsList != null && goodsList.size() > 0) {
                //处理下京东价格为空显示不出来
                for (int i = goodsList.size() -1; i >= 0; i--) {
                    int productType = goodsList.get(i).getProductType();
                    if (productType == 1) {//采购
                        if (goodsList.get(i).getPurchasePrice() == null || goodsList.get(i).getPurchasePrice().intValue() <= 0) {
                            goodsList.remove(i);
                            break;
                        }
                    } else {//佣金
                        if (goodsList.get(i).getJdPrice() == null || goodsList.get(i).getJdPrice().intValue() <= 0) {
                            goodsList.remove(i);
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(goodsList.get(i).getSkuId())) {
                        if (collectedSkuMap.get(Long.parseLong(goodsList.get(i).getSkuId())) != null) {
                            goodsList.get(i).setCollect(true);
                        }
                    }
                }
                if (goodsAdapter != null && recyclerView != null) {
                    // A first page shown under tab goods rebuilds the list as the tab goods
                    // followed by the fetched items; any other first page replaces the list, and
                    // later pages append.
                    if (listBean.getPageNum() == 1 && goodsLoaded) {
                        this.goodsList.clear();
                        this.goodsList.addAll(cachedGoodsList);
                        this.goodsList.addAll(goodsList);
                        goodsAdapter.setGoods(recyclerView, this.goodsList);
                    } else {
                        if (listBean.getPageNum() == 1) {
                            this.goodsList.clear();
                        }
                        this.goodsList.addAll(goodsList);
                        goodsAdapter.setGoods(recyclerView, this.goodsList);
                    }
                    // The next request asks for the received page plus one together with the
                    // response's cursors, e.g. after page 3 pageNum becomes 4; these only move
                    // when a non-empty page was shown.
                    pageNum = listBean.getPageNum() + 1;
                    logicPageNum = listBean.getLogicPageNum();
                    lastId = listBean.getLastId();
                    hasNextPage = listBean.isHasNext();
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadmore(hasNextPage);
                    }
                }
            } else {
                // An empty first page clears the list and sets the not-found message unless tab
                // goods are shown; an empty later page changes nothing, so load-more keeps its
                // previous state.
                if (listBean.getPageNum() == 1 && !goodsLoaded) {
                    this.goodsList.clear();
                    msg = "未找到商品";
                }
            }
        } else {
            // A null response body only shows the network error toast.
            ToastHelper.show(this, getResources().getString(R.string.net_error_try_later));
        }
        // Runs after every success so the empty state and the refresh indicators settle even when
        // nothing changed.
        updateNoDataState(msg);

    }

    @Override
    public void onGoodsListFail(String serviceCode, String msg) {
        updateNoDataState(msg);

    }

    @Override
    public void onSearchSuccess(String servicecode, SearchDataBean searchDataBean) {

    }

    @Override
    public void onSearchFail(String serviceCode, String errorMsg) {

    }


    /**
     * Picks the empty or list view from the displayed list size alone, then calls f() and g() on
     * the refresh layout; onGoodsListFail uses the same path with the failure message.
     */
    public void updateNoDataState(String msg) {
        if (goodsList == null || goodsList.size() == 0) {
            showNoData(msg);
        } else {
            hideNoData();
        }

        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    @Override
    public void onClick(View v) {
        // Sort buttons set the server sort code (default 2, latest 5, estimate 8, order always 2),
        // restart paging, reload and then highlight the matching button by its index 0, 1 or 2.
        // The filter entry opens the filter screen for request code 1, in its tab-aware form when
        // quick-entry tabs exist.
        switch (v.getId()) {
            case R.id.iv_search_close://关键字搜索关闭按钮
                // Closing the keyword only clears it from the filter; the list keeps its results
                // until the next request.
                if (filterBean != null) {
                    filterBean.setKeyword(null);
                }
                break;
            case R.id.ll_search_text_layout:

                sendClick("product_list_1578391232744|1");
                break;
            case R.id.tv_default_sort://默认排序
                sendClick("product_list_1578391232744|2");
                sortType = 2;
                sortOrder = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoodsList(true);
                initSort(0);
                break;
            case R.id.tv_last_sort:// 最新排序
                sendClick("product_list_1578391232744|3");
                sortType = 5;
                sortOrder = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoodsList(true);
                initSort(1);
                break;
            case R.id.tv_estimate_sort:// 预估收益排序
                sendClick("product_list_1578391232744|4");
                sortType = 8;
                sortOrder = 2;
                pageNum = 1;
                logicPageNum = -1;
                lastId = -1;
                requestGoodsList(true);
                initSort(2);
                break;
            case R.id.ly_filter:// 筛选
                sendClick("product_list_1578391232744|5");
                initSort(3);
                if (tabDataList.size() != 0) {
                    GoodsFiltrateActivity.startForResult(GoodsListActivity.this, filterBean, 1, true, tabDisplayName);
                } else {
                    GoodsFiltrateActivity.startForResult(GoodsListActivity.this, filterBean, 1, tabDisplayName);
                }
                break;
            case R.id.widgets_search_et:
                sendClick("product_list_1578391232744|1");
                break;
            case R.id.goods_cart:
                GoodsCartActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).b(true).c();
    }

    /**
     * Launches the list with an optional filter under the FILTER_BEAN extra that initData and
     * onNewIntent read; with a null filter the extra is omitted and the activity creates an empty
     * one.
     */
    public static void start(Activity context, GoodsFilterBean filterBean) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        if (filterBean != null) {
            intent.putExtra("FILTER_BEAN", filterBean);
        }
        context.startActivity(intent);
    }

    /**
     * Checks a quantity against the row's min and max (a max of 0 means no limit) and sends it
     * only when updateServer is true; sums below 1 skip the checks. Example: min 2 with sum 1, or
     * max 5 with sum 6, shows a toast and sends nothing. needUpdate is only passed through to the
     * presenter.
     */
    private void updateCartNum(GoodsBean finalModel, int sum, boolean needUpdate, boolean updateServer) {
        if (this != null && finalModel != null) {
            if (sum >= 1) {
                if (sum < finalModel.getSkuMinNum()) {
                    ToastHelper.show(this, "抱歉，该商品需" + finalModel.getSkuMinNum() + "件起购买");
                    return;
                } else if (finalModel.getSkuMaxNum() != 0 && sum > finalModel.getSkuMaxNum()) {
                    ToastHelper.show(this, "抱歉，该商品最多购买" + finalModel.getSkuMaxNum() + "件");
                    return;
                }
            }
            if (updateServer) {
                if (purchaseCarPresenter != null) {
                    // Marks that a quantity has gone to the server, so the next cart-list reply
                    // may fill in the focused row's limits.
                    pendingCartAdd = true;
                    purchaseCarPresenter.updateSkuNum(Long.parseLong(finalModel.getSkuId()), sum, needUpdate);
                }
            }
        }
    }

    /**
     * Set by onAppendClick and cleared when the pending quantity is sent from the scroll listener
     * or onPause.
     */
    private boolean cartAnimPending = false;

    /**
     * Flies a small red dot from the centre of the tapped view to the cart icon along a cubic
     * curve over one second, then removes it. All positions are converted into rootLayout's space
     * by subtracting its window position, because the dot is a child of rootLayout and its
     * translation is measured there.
     */
    public void addToCart(View v) {
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(25, 25);
        final ImageView dot = new ImageView(this);
        dot.setLayoutParams(ll);
        dot.setImageResource(R.drawable.red_dian);
        rootLayout.addView(dot, ll);

        int[] root = new int[2];
        rootLayout.getLocationInWindow(root);
        int[] start = new int[2];

        v.getLocationInWindow(start);

        int[] end = new int[2];
        cartLayout.getLocationInWindow(end);

        //得到起始位置与结束位置
        float x2 = (start[0] - root[0]) + (v.getWidth() / 2);
        float y2 = (start[1] - root[1]) + (v.getHeight() / 2);
        float x3 = (end[0] - root[0]) + (cartLayout.getWidth() / 5);
        float y3 = (end[1] - root[1]);
        Path path = new Path();
        path.moveTo(x2, y2);
        // The control points lie midway in x at the start height, then 100 px left of and 200 px
        // above the start, so the dot rises before dropping into the cart.
        path.cubicTo((x2 + x3) / 2, y2, x2 - 100, y2 - 200, x3, y3);

        // PathMeasure lets the animator run over distance along the curve; getPosTan turns each
        // distance into the x and y that become the dot's translation.
        mPathMeasure = new PathMeasure(path, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                dot.setTranslationX(mCurrentPosition[0]);
                dot.setTranslationY(mCurrentPosition[1]);
            }
        });
        // The end listener is added after start(); the animation cannot finish before this method
        // returns, so its end is still observed.
        valueAnimator.start();

        // 动画结束后移除小红点
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot when the animation ends keeps rootLayout from gaining another
                // ImageView on every tap.
                rootLayout.removeView(dot);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Shared by all dot animations and replaced on each addToCart call; every update listener
     * reads whichever measure is stored at that moment.
     */
    private PathMeasure mPathMeasure;
    /**
     * Output buffer for getPosTan reused by every frame; each update reads it right after writing
     * it.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * -1 means no row is focused; set by the cart buttons and reset only in onPause. The scroll
     * listener and onPause compare it with goodsList.size() before using it.
     */
    private int focusedPosition = -1;
    /**
     * Index into tabDataList for the selected tab, set in onTabSelected before addTabGoods reads
     * it.
     */
    private int currentTabPosition = 0;

}
