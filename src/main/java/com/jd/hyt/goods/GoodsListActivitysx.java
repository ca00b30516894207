/*
 * Runs a searchable, paged goods list where users pick filters and sort modes and change how many
 * of each item go into the cart. initView binds views and click handlers according to a search
 * mode from stored login data. initData or onNewIntent then read a GoodsFilterBean from the intent
 * and call loadGoods, which turns the bean into filter strings for presenter.search; results come
 * back through onSearchSuccess, which appends rows, advances pageIndex and reports exposure. Row
 * buttons change skuNum on items in goodsList. A count raised with the plus button is only checked
 * locally; it is sent to the cart when another plus click, a scroll state change or onPause
 * commits it using the shared selectedItemIndex, skuNumTemp and pendingAddFlag. Cart callbacks
 * refresh cartList, which supplies purchase limits for items whose skuMaxNum is still 0.
 */
package com.jd.hyt.goods;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.r;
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
import com.jd.hyt.goods.adapter.GoodsListAdapterNew;
import com.jd.hyt.goods.bean.FiltraBean;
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
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the sort, filter and cart bar and as the presenter callback that
 * receives search results.
 */
public class GoodsListActivitysx  extends BaseActivity implements View.OnClickListener, GoodsListView.Callback  {

    private EditCancelView editCancelView;
    private LinearLayout topLayout;
    private View noDataView;
    private RecyclerView recyclerView;
    private GoodsListAdapterNew adapter;
    /**
     * One-based page number sent with each search. It is reset to 1 for any fresh query and
     * incremented after every successful search, so once page 1 is shown it already holds 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isLoading;
    private int ownSortId = -1;
    private int ownSortValue = -1;
    private int searchSortType = 2;
    private int searchSortOrder = 2;
    /**
     * Mirror of filterBean's purchase type as resolved by loadGoods; any type other than 1 or 2 is
     * stored as 0.
     */
    private int purchaseType = 0;
    /**
     * Quantity for the row at selectedItemIndex that has not yet been sent to the cart; a commit
     * sends this value and then clears it to 0.
     */
    private int skuNumTemp;
    /**
     * Search mode read from the login init data in initView. 0 binds every sort-bar view, 1 binds
     * only the price sort, and any other value binds none; it stays 0 if parsing fails.
     */
    private int searchMode;
    private CollectPresenter3 collectPresenter;
    private int clickedPosition;
    private PurchaseCarPresenter cartPresenter;
    private RelativeLayout mainBaseLayout;
    private RelativeLayout estimateSortLayout;
    private RelativeLayout lastSortLayout;
    private RelativeLayout defaultSortLayout;
    private GoodsListPresenter presenter;
    /**
     * Rows from all pages loaded so far. Positions reported by the adapter callbacks index into
     * it, and it is cleared only when a page-1 search succeeds.
     */
    private ArrayList<SearchDataBean.DataBeanX.DataBean> goodsList = new ArrayList<>();
    /**
     * Current query: keyword, purchase type, product source, brand id and price range. It is
     * replaced by the intent extra, by the filter screen's result, or by a fresh bean when the
     * user submits the search box.
     */
    private GoodsFilterBean filterBean;
    /**
     * Taken from filterBean. When true, tapping a row hands the item back over EventBus and closes
     * the screen, and the empty state uses demandNoDataView.
     */
    private boolean isDemandJump = false;
    private PriceSortPopupWindow priceSortPopup;
    private SortPopupWindow sortPopup;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Holds whichever popup callback was created last; each popup keeps the instance it received
     * when it was constructed.
     */
    private FilterSelectListener sortCallback;
    /**
     * Purchase-type clause passed to search. loadGoods sets it to the commission variant for type
     * 2 and to the purchase variant otherwise.
     */
    private String filterCondition = "ifpurchase,,1";
    /**
     * Sort key sent to search. Because the starting value is not "default", updateSortState marks
     * the price-sort view selected until the source popup's reset option sets it to "default".
     */
    private String sortField = "sort_default";
    /**
     * Page size sent to the search call, as text.
     */
    private String pageSizeText = "40";
    private String sortOrder = "1";
    /**
     * Semicolon-joined filter clauses rebuilt by each loadGoods call, without the leading
     * separator.
     */
    private String filterParams;
    private boolean isSortAsc = false;
    private TextView defaultSortView;
    private TextView estimateSortView;
    private TextView lastSortView;
    private TextView filterSortView;
    private FrameLayout goodsCartLayout;
    private LinearLayout filterLayout;
    private ImageView goodsImg;
    /**
     * Toggle for the goods-type tab: 1 shows purchase goods and 2 shows commission goods; a value
     * of 0 is moved to 1 on the next tap.
     */
    private int lastSortType = 1;
    private int priceSortType = 1;
    private ImageView priceImg;
    private ImageView sortImg;
    /**
     * Set once updateCartNum sends its first quantity update. From then on, each cart-list result
     * tries to fill in limits for the selected row.
     */
    private boolean hasCartRequest = false;
    /**
     * Set by a plus click to mark that skuNumTemp must still be sent. Scroll and pause commits
     * check it and clear it.
     */
    private boolean pendingAddFlag = false;
    /**
     * 1 after a non-zero product source is picked in the source popup, 0 after its reset option;
     * drives the highlight of the default-sort view.
     */
    private int sourceFilterActive;
    /**
     * Latest cart contents from the cart presenter. It is used to copy max, min and current counts
     * into rows whose skuMaxNum is still 0.
     */
    private List<PurchaseCarListBean> cartList = new ArrayList<>();
    /**
     * Receives cart presenter results. Only list refreshes and update confirmations do any work;
     * the other outcomes are ignored.
     */
    private PurchaseCarPresenter.PurchaseCarCallback cartCallback = new PurchaseCarPresenter.PurchaseCarCallback() {
        // Replaces cartList with the new contents. Once a quantity update has been sent, a
        // selected row whose limits are unknown (skuMaxNum 0) gets max, min and count copied from
        // the cart entry whose skuId matches as text, and the row is redrawn with payload 10087.
        // The row is redrawn even when no entry matches.
        @Override
        public void onCartListSuccess(String cartType, PurchaseCarServerBean data) {
            cartList.clear();
            cartList.addAll(PurchaseCarServerBean.transformToPurchaseCarListBeans(data));
            if (hasCartRequest) {
                if (selectedItemIndex != -1) {
                    if (goodsList.get(selectedItemIndex).getSkuMaxNum() == 0) {
                        for (int i = 0; i < cartList.size(); i++) {
                            if (goodsList.get(selectedItemIndex).getSkuId().equals(String.valueOf(cartList.get(i).getSkuId()))) {
                                goodsList.get(selectedItemIndex).setSkuMaxNum(cartList.get(i).getSkuMaxNum());
                                goodsList.get(selectedItemIndex).setSkuMinNum(cartList.get(i).getSkuMinNum());
                                goodsList.get(selectedItemIndex).setSkuNum(cartList.get(i).getSkuNum());
                                break;
                            }
                        }
                        adapter.notifyItemChanged(selectedItemIndex, 10087);
                    }
                }
            }
            // A close-type refresh also hides the quantity layout of the selected row.
            if (PurchaseCarConstants.TYPE_CLOSE.equals(cartType)) {
                goodsList.get(selectedItemIndex).setShowLayout(false);
                adapter.notifyItemChanged(selectedItemIndex, 10087);
            }

        }

        @Override
        public void onRelevanceSkuFail(String msgCode) {
        }

        // Any cart change triggers a new cart-list query, so cartList and the limits copied from
        // it follow the server. The presenter is created here if it does not exist yet.
        @Override
        public void onCartUpdated(CartPurchaseModel data) {
            if (cartPresenter == null) {
                cartPresenter = new PurchaseCarPresenter(GoodsListActivitysx.this, cartCallback);
            }
            cartPresenter.queryCartList(false);
        }

        @Override
        public void onCartFail(String errorMsg) {

        }

        @Override
        public void onRelevanceSkuSuccess(PurchaseCarRelevanceSkuBean data) {

        }

        @Override
        public void onLikeListSuccess(ManySkuLikeListDataBean data) {

        }

        @Override
        public void onCartListFail(String key, String value) {

        }

        @Override
        public void onLikeListFail(String message) {

        }

    };
    /**
     * Measures the path of the most recent fly-to-cart animation; the animator's update listener
     * samples positions along it.
     */
    private PathMeasure pathMeasure;
    private View demandNoDataView;
    /**
     * Row whose quantity layout is open and whose count skuNumTemp belongs to, or -1 when no row
     * is selected. Plus, minus and quantity callbacks set it.
     */
    private int selectedItemIndex = -1;
    /**
     * Reused buffer that getPosTan fills with the x and y of the current point on the path.
     */
    private float[] pathPosition = new float[2];

    private boolean isFirstLoad = false;
    /**
     * Returns the first and last visible adapter positions, which are used for exposure reporting.
     */
    private RecyclerPositionHelper exposureHelper = new RecyclerPositionHelper();
    /**
     * Eight random digits built in initView. It is appended to the keyword to form ActionId in
     * every tracking map.
     */
    private String sessionId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_listsx;

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .b(true)
                .c();
    }

    /**
     * Binds views, the search box, click handlers, pull-to-refresh, the list adapter and the
     * collect presenter. It runs before initData, which relies on editCancelView already being
     * assigned.
     */
    @Override
    protected void initView() {
        PAGE_ID = "Goods_Merge";
        setNavigationTitle("商品列表");

        setNavigationBarBg(R.color.navigation_bar_bg);


        // Each pass appends one digit from 0 to 9, because Math.random()*10 truncated to int
        // cannot reach 10, giving a string such as "40718253".
        for (int i = 0; i < 8; i++) {
            sessionId += String.valueOf((int) (Math.random() * 10));
        }
        setGrayDarkStatusbar("#f6f6f6", true);
        // Back closes the screen with no transition animation; the search box's cancel action does
        // the same.
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(0, 0);
                finish();
            }
        });
        editCancelView = (EditCancelView) findViewById(R.id.editcancel_view);
        editCancelView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelListener() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onSubmit(String content) {
            }

            @Override
            public void onCancel() {
                overridePendingTransition(0, 0);
                finish();
            }
        });
        // A submit from the keyboard builds a fresh filter bean from the trimmed text with
        // purchase type 1. Earlier brand, price and source choices are dropped.
        editCancelView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                filterBean = new GoodsFilterBean();
                filterBean.setKeyword(editCancelView.getEditText().getText().toString().trim());
                filterBean.setPurchaseType(1);
                // The bean has already been replaced when this check runs. Empty text only shows a
                // toast and returns true, which consumes the action.
                if (TextUtils.isEmpty(editCancelView.getEditText().getText().toString().trim())) {
                    ToastUtils.show(GoodsListActivitysx.this, "搜索框不能为空");
                    return true;
                }
                // Only the search action reloads, from page 1. The listener then returns false, so
                // the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    ownSortId = -1;
                    ownSortValue = -1;
                    loadGoods(true);
                }
                return false;
            }
        });
        mainBaseLayout = (RelativeLayout) findViewById(R.id.main_base_layout);
        noDataView = findViewById(R.id.no_data);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        demandNoDataView = findViewById(R.id.demand_no_data);
        estimateSortLayout = (RelativeLayout) findViewById(R.id.tv_estimate_sort_layout);
        priceImg = (ImageView) findViewById(R.id.price_img);
        defaultSortView = (TextView) findViewById(R.id.tv_default_sort);
        defaultSortLayout = (RelativeLayout) findViewById(R.id.tv_default_sort_layout);
        sortImg = (ImageView) findViewById(R.id.sort_img);
        lastSortView = (TextView) findViewById(R.id.tv_last_sort);
        lastSortLayout = (RelativeLayout) findViewById(R.id.tv_last_sort_layout);
        estimateSortView = (TextView) findViewById(R.id.tv_estimate_sort);
        filterLayout = (LinearLayout) findViewById(R.id.ly_filter);
        filterSortView = (TextView) findViewById(R.id.tv_filter_sort);
        goodsCartLayout = (FrameLayout) findViewById(R.id.goods_cart);
        goodsImg = (ImageView) findViewById(R.id.goods_img);
        // Reads search_mode from the stored login JSON. If parsing throws one of the caught
        // exceptions, or the bean or its data is null, searchMode keeps its default of 0.
        String oneOverallInit = UserUtils.getLoginInitData();
        try {
            ConmmonLoginInitDataBean conmmonLoginInitDataBean = JsonUtils.fromJson(oneOverallInit, ConmmonLoginInitDataBean.class);
            if (conmmonLoginInitDataBean != null) {
                if (conmmonLoginInitDataBean.getData() != null) {
                    searchMode = conmmonLoginInitDataBean.getData().getSearch_mode();
                }

            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Mode 0 makes every sort-bar view and the cart icon clickable. Mode 1 makes only the
        // price sort clickable, and other modes bind nothing.
        switch (searchMode) {
            case 0:
                ClickUtils.bindClick(defaultSortView, this);
                ClickUtils.bindClick(lastSortView, this);
                ClickUtils.bindClick(estimateSortView, this);
                ClickUtils.bindClick(filterLayout, this);
                ClickUtils.bindClick(goodsCartLayout, this);
                ClickUtils.bindClick(estimateSortLayout, this);
                ClickUtils.bindClick(lastSortLayout, this);
                ClickUtils.bindClick(defaultSortLayout, this);
                break;
            case 1:
                ClickUtils.bindClick(estimateSortView, this);
                ClickUtils.bindClick(estimateSortLayout, this);
                break;
            default:
                break;
        }
        // Sets the initial highlights; type 0 adds nothing beyond what the current state already
        // selects.
        updateSortState(0);
        initRefresh();
        initCollectPresenter();
        // A remote "filtrateState" value of "1" hides the filter entry and any other value shows
        // it. If the map or key is missing, the layout's own visibility is kept.
        HashMap<String, String> data = (HashMap<String, String>) JDMobileConfig.getInstance().getConfigs("jdhytInit", "config");
        if (data != null && data.containsKey("filtrateState")) {
            if ("1".equals(data.get("filtrateState"))) {
                filterLayout.setVisibility(View.GONE);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Creates the collect presenter once. Its success callbacks change the item at
     * clickedPosition, so onCollectClick must set that index before sending a request; failures
     * only show a toast.
     */
    public void initCollectPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter3(this, new CollectPresenter3.CollectView() {
                @Override
                public void showMessage(String message) {

                }

                @Override
                public void showError(String errorMsg) {

                    ToastUtils.show(GoodsListActivitysx.this, "取消失败");
                }

                @Override
                public void showUpdateError(String errorMsg) {

                    ToastUtils.show(GoodsListActivitysx.this, "收藏失败");
                }

                @Override
                public void onAllCollects(AllCollectDataBean data) {

                }

                @Override
                public void onCollectUpdated(CollectDeleteDataBean data) {

                    // Marks the row as collected and redraws the whole list.
                    goodsList.get(clickedPosition).setCollect(true);
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onCollectDeleted(CollectDeleteDataBean data) {

                    goodsList.get(clickedPosition).setCollect(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCollectDetails(IndexQueryDetailsDataBean data) {

                }

                @Override
                public void showDetailError(String errorMsg) {

                }
            });
        }
    }

    /**
     * Handles a new launch while this screen is already running. The intent and page are reset,
     * and an earlier filterBean is kept if the new intent has no FILTER_BEAN extra. Unlike
     * initData, it does not query the cart.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pageIndex = 1;
        // loadGoods does nothing without a presenter, so one is created before reloading.
        if (presenter == null) {
            presenter = new GoodsListPresenter(this, this);
        }
        if (intent != null && intent.hasExtra("FILTER_BEAN")) {
            filterBean = (GoodsFilterBean) intent.getSerializableExtra("FILTER_BEAN");
        }
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }


        isDemandJump = filterBean.isDemandJump();


        if (filterBean.isHide()) {
            setNavigationTitle(filterBean.getThirdCategoryName());
        } else {
            setNavigationTitle("商品列表");
        }


        if (editCancelView != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            editCancelView.getEditText().setText(filterBean.getKeyword());
        }
        // Purchase type is forced to 1 whatever the incoming bean carried, so loadGoods always
        // starts on purchase goods.
        filterBean.setPurchaseType(1);
        loadGoods(true);
        TokenManager.getInstance().checkToken(null, null, this, null, null);
    }

    /**
     * Creates the presenter before loadGoods, because loadGoods sends nothing when the presenter
     * is null. The cart is queried first so that cartList can supply limits for the first plus
     * clicks.
     */
    @Override
    protected void initData() {

        presenter = new GoodsListPresenter(this, this);
        pageIndex = 1;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("FILTER_BEAN")) {
            filterBean = (GoodsFilterBean) intent.getSerializableExtra("FILTER_BEAN");
        }
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
        }
        isDemandJump = filterBean.isDemandJump();

        if (filterBean.isHide()) {
            setNavigationTitle(filterBean.getThirdCategoryName());
        } else {
            setNavigationTitle("商品列表");
        }

        if (editCancelView != null && !TextUtils.isEmpty(filterBean.getKeyword())) {
            editCancelView.getEditText().setText(filterBean.getKeyword());
        }


        if (cartPresenter == null) {
            cartPresenter = new PurchaseCarPresenter(this, cartCallback);

        }
        filterBean.setPurchaseType(1);
        cartPresenter.queryCartList(false);
        loadGoods(true);
        TokenManager.getInstance().checkToken(null, null, this, null, null);
    }

    /**
     * Sets up pull-to-refresh, the list, the scroll listener that commits pending quantities and
     * reports exposure, and the adapter's row callbacks.
     */
    private void initRefresh() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down refresh starts again from page 1 with the current filter.
                pageIndex = 1;
                ownSortId = -1;
                ownSortValue = -1;
                loadGoods(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps pageIndex, which onSearchSuccess has already moved to the next
                // page.
                loadGoods(false);
            }
        });


        //  商品列表
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(
                GoodsListActivitysx.this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Every scroll state change first commits a count left pending by a plus click. It
            // sends skuNumTemp with needCallback true, hides that row's quantity layout and clears
            // the pending state; selectedItemIndex itself stays set.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (selectedItemIndex != -1) {
                    if (pendingAddFlag) {
                        if (goodsList.size() > selectedItemIndex) {
                            updateCartNum(goodsList.get(selectedItemIndex), skuNumTemp, false, true);
                            goodsList.get(selectedItemIndex).setShowLayout(false);
                            adapter.notifyItemChanged(selectedItemIndex, 10087);
                            pendingAddFlag = false;
                            skuNumTemp = 0;
                        }
                    }
                }

                // Exposure is reported only when scrolling stops. The loop covers the first
                // visible position up to, but not including, the last, and stops at the end of the
                // list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (exposureHelper.getVisibleRange(recyclerView) != null) {
                        int[] itemPositions = exposureHelper.getVisibleRange(recyclerView);
                        int firstVisableItemPosition = itemPositions[0];
                        int lastVisableItemPosition = itemPositions[1];

                        for (int i = firstVisableItemPosition; i < lastVisableItemPosition; i++) {
                            if (i >= adapter.getDataList().size() || i < 0) {
                                break;
                            }
                            SearchDataBean.DataBeanX.DataBean dataBean = adapter.getDataList().get(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("skuId", dataBean.getSkuId());
                            map.put("keyWord", filterBean.getKeyword());
                            map.put("schemeNo", dataBean.getSchemeNo());
                            map.put("skuRule", dataBean.getSkuRule());
                            map.put("PositionIndex", i + "");
                            map.put("ActionId", filterBean.getKeyword() + sessionId);
                            // pageIndex has already moved past the page shown, so subtracting one
                            // reports that page; after page 1 loads, pageIndex is 2 and PageId is
                            // "1".
                            map.put("PageId", String.valueOf(pageIndex - 1));
                            // The only difference between the branches is the deduction: purchase
                            // items report their in-rebate and other items their commission
                            // rebate.
                            if (dataBean.isIfPurchase()) {
                                map.put("RealtimePrice", dataBean.getWjPurchasePrice());
                                map.put("jdPrice", dataBean.getJdPrice());
                                map.put("RealtimeDeduction", dataBean.getInRebate());
                            } else {
                                map.put("RealtimePrice", dataBean.getWjPurchasePrice());
                                map.put("jdPrice", dataBean.getJdPrice());
                                map.put("RealtimeDeduction", dataBean.getComRebate());
                            }
                            sendExposureData("Goods_Merge", dataBean.getSkuId(), map);
                            sendPv("Goods_Merge", dataBean.getSkuId(), map);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter = new GoodsListAdapterNew(this, goodsList);

        adapter.setCountListener(new GoodsListAdapterNew.OnItemActionListener() {
            @Override
            public void onViewClick(int type, int posistion) {
                SearchDataBean.DataBeanX.DataBean itemVs = adapter.getDataList().get(posistion);

                if (isDemandJump) {
                    EventBus.getDefault().post(itemVs);
                    finish();
                    return;
                }

                if (posistion >= 0 && (adapter.getDataList() == null || posistion < adapter.getDataList().size())) {

                    HashMap<String, String> map = new HashMap<>();
                    if (itemVs != null) {
                        map.put("skuId", itemVs.getSkuId());
                        map.put("keyWord", filterBean.getKeyword());
                        map.put("schemeNo", itemVs.getSchemeNo());
                        map.put("skuRule", itemVs.getSkuRule());
                        map.put("PositionIndex", posistion + "");
                        map.put("ActionId", filterBean.getKeyword() + sessionId);
                        map.put("PageId", String.valueOf(pageIndex - 1));
                        if (itemVs.isIfPurchase()) {
                            map.put("RealtimePrice", itemVs.getWjPurchasePrice());
                            map.put("jdPrice", itemVs.getJdPrice());
                            map.put("RealtimeDeduction", itemVs.getInRebate());
                        } else {
                            map.put("RealtimePrice", itemVs.getWjPurchasePrice());
                            map.put("jdPrice", itemVs.getJdPrice());
                            map.put("RealtimeDeduction", itemVs.getComRebate());
                        }
                        sendClick("sx_1611717049171|1", UserUtils.getPin(), map);

                        if (itemVs.isIfPurchase()) {
                            //跳转采购商品
                            long productId = Long.valueOf(itemVs.getSkuId());
                            // A sku id that is not numeric makes Long.valueOf throw
                            // NumberFormatException before the jump.
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", productId);
                            ProductDetailsJump.jump(GoodsListActivitysx.this, productId);

                        } else if (itemVs.isIfCommission()) {

                            // The page URL is built from the sku id, and the share card gets its
                            // name, image and a price from parsePrice, so a missing or
                            // non-positive price becomes 0.
                            String productId = itemVs.getSkuId();
                            //商品链接
                            String productUrl = "https://item.jd.com/" + productId + ".html";
                            AppToH5Bean appToH5Bean = new AppToH5Bean();
                            appToH5Bean.setUrl(productUrl);
                            appToH5Bean.setShowShareBtn(true);
                            CommissionGoodsModel.PageListBean bean = new CommissionGoodsModel.PageListBean();
                            bean.setSkuid(itemVs.getSkuId());
                            bean.setImagePath(itemVs.getImageUrl());
                            bean.setName(itemVs.getSkuName());
                            bean.setPrice(parsePrice(itemVs.getJdPrice()));
                            appToH5Bean.setListBean(bean);
                            appToH5Bean.setTitle(getString(R.string.product_detail));
                            WebViewActivity.startIfHttp(GoodsListActivitysx.this, appToH5Bean, 603979776);
                        }
                    }
                }
            }

            @Override
            public void onCollectClick(int position) {
                if (position < goodsList.size()) {
                    clickedPosition = position;
                    SearchDataBean.DataBeanX.DataBean value = goodsList.get(position);
                    if (value.isCollect()) {
                        if (collectPresenter == null) {
                            initCollectPresenter();
                        }
                        collectPresenter.deleteCollect(value.getSkuId());
                    } else {
                        if (collectPresenter == null) {
                            initCollectPresenter();
                        }

                        if (!TextUtils.isEmpty(value.getSkuId()))
                            collectPresenter.updateCollect(UserUtils.getPin(), Long.parseLong(value.getSkuId()));
                    }
                }
            }

            @Override
            public void onPlusClick(int position, View view) {
                pendingAddFlag = true;
                if (selectedItemIndex != -1) {
                    if (goodsList.size() > selectedItemIndex) {
                        updateCartNum(goodsList.get(selectedItemIndex), skuNumTemp, false, true);
                        goodsList.get(selectedItemIndex).setShowLayout(false);
                        adapter.notifyItemChanged(selectedItemIndex, 10087);
                    }
                }
                skuNumTemp = 0;
                // From here on selectedItemIndex points at the new row, which the scroll and pause
                // commits rely on.
                selectedItemIndex = position;//记录当前点击的item的position
                if (cartList.size() > 0) {
                    // When the cart is known but this row's limits are not, the matching cart
                    // entry supplies max, min and count, and the count is raised by one. Without a
                    // break the scan continues, so if the sku appears twice the last match wins.
                    if (goodsList.get(position).getSkuMaxNum() == 0) {
                        boolean flag = false;
                        for (int j = 0; j < cartList.size(); j++) {
                            if (goodsList.get(position).getSkuId().equals(String.valueOf(cartList.get(j).getSkuId()))) {
                                goodsList.get(position).setSkuMaxNum(cartList.get(j).getSkuMaxNum());
                                goodsList.get(position).setSkuMinNum(cartList.get(j).getSkuMinNum());
                                goodsList.get(position).setSkuNum(cartList.get(j).getSkuNum());
                                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                                    r.a(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                                    flag = true;
                                    break;
                                }
                                goodsList.get(position).setSkuNum(cartList.get(j).getSkuNum() + 1);
                                flag = true;
                            }
                        }
                        // The sku is not in the cart yet, so it is added with quantity 1.
                        if (!flag) {
                            goodsList.get(position).setSkuNum(1);//不存在就加一个1件
                            cartPresenter.addToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                        }

                    } else {
                        if (goodsList.get(position).getSkuNum() == 0) {
                            goodsList.get(position).setSkuNum(1);
                            cartPresenter.addToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                        } else {
                            if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                                r.a(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                            } else {
                                skuNumTemp = goodsList.get(position).getSkuNum() + 1;
                                goodsList.get(position).setSkuNum(skuNumTemp);
                            }
                        }
                    }
                } else {
                    if (goodsList.get(position).getSkuNum() == 0) {
                        goodsList.get(position).setSkuNum(1);
                        cartPresenter.addToCart(goodsList.get(position).getSkuId(), goodsList.get(position).getSkuNum());
                    } else {
                        if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuNum() + 1 > goodsList.get(position).getSkuMaxNum()) {
                            r.a(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                        } else {
                            skuNumTemp = goodsList.get(position).getSkuNum() + 1;
                            goodsList.get(position).setSkuNum(skuNumTemp);
                        }
                    }
                }
                // Whatever branch ran, skuNumTemp now holds the row's current count for the later
                // commit.
                skuNumTemp = goodsList.get(position).getSkuNum();
                goodsList.get(position).setShowLayout(true);
                adapter.notifyItemChanged(position, 10087);
                // With needCallback false this only checks the min and max limits, and may show a
                // message; no request is sent here.
                updateCartNum(goodsList.get(selectedItemIndex), goodsList.get(position).getSkuNum(), false, false);

                // The fly-to-cart animation runs even when the limit message was shown.
                addToCart(view);


            }

            @Override
            public void onMinusClick(int position) {
                selectedItemIndex = position;
                skuNumTemp = goodsList.get(position).getSkuNum() - 1;
                goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() - 1);
                adapter.notifyItemChanged(position, 10086);
                if (goodsList.get(position).getSkuNum() >= 1) {
                    updateCartNum(goodsList.get(position), skuNumTemp, false, false);

                } else {
                    if (cartPresenter != null) {
                        cartPresenter.deleteSku(goodsList.get(position).getSkuId());
                    }
                }


            }

            @Override
            public void onMinusViewClick(int position, View view) {
                selectedItemIndex = position;
                if (goodsList.get(position).getSkuMaxNum() == 0 || goodsList.get(position).getSkuNum() + 1 <= goodsList.get(position).getSkuMaxNum()) {
                    skuNumTemp = goodsList.get(position).getSkuNum() + 1;
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuNum() + 1);
                    adapter.notifyItemChanged(position, 10086);

                    updateCartNum(goodsList.get(selectedItemIndex), skuNumTemp, false, false);
                    addToCart(view);
                } else {
                    r.a(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                }
            }

            @Override
            public void onQuantityChange(int position, int quantity) {
                selectedItemIndex = position;
                skuNumTemp = quantity;
                goodsList.get(position).setSkuNum(skuNumTemp);
                // 上限为 0 表示不限购
                if (goodsList.get(position).getSkuMaxNum() != 0 && goodsList.get(position).getSkuMaxNum() < quantity) {
                    r.a(GoodsListActivitysx.this, "抱歉，该商品最多购买" + goodsList.get(position).getSkuMaxNum() + "件");
                    goodsList.get(position).setSkuNum(goodsList.get(position).getSkuMaxNum());
                    skuNumTemp = goodsList.get(position).getSkuMaxNum();
                }
                updateCartNum(goodsList.get(selectedItemIndex), skuNumTemp, false, false);
                if (quantity <= 0) {
                    if (cartPresenter != null) {
                        if (GoodsListActivitysx.this != null) {
                            cartPresenter.deleteSku(goodsList.get(position).getSkuId());
                        }
                    }
                }
            }


        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the parsed price when the text is non-empty and positive, and 0.00 otherwise. For
     * example "12.50" gives 12.5 and "-3" gives 0.0; non-numeric text makes Double.parseDouble
     * throw.
     */
    public double parsePrice(String priceStr) {
        if (!TextUtils.isEmpty(priceStr) && Double.parseDouble(priceStr) > 0) {
            return Double.parseDouble(priceStr);
        }
        return 0.00;
    }

    /**
     * Formats a price for the filter string without trailing zeros or an exponent: 12.50 gives
     * "12.5", and 100.0 becomes 1E+2 after stripping but prints as "100". Zero is handled first
     * and returns "0".
     */
    private String toPriceText(BigDecimal price) {
        return price.signum() == 0 ? "0" : price.stripTrailingZeros().toPlainString();
    }

    @Override
    public void showNoData(String noData) {
        if (noDataView != null) {
            TextView tv = (TextView) noDataView.findViewById(R.id.nodata_tips);
            TextView searchOther = (TextView) noDataView.findViewById(R.id.search_other);
            if (!TextUtils.isEmpty(noData)) {
                tv.setText(noData);
            }

            searchOther.setVisibility(View.GONE);

            if (isDemandJump) {
                demandNoDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (selectedItemIndex != -1) {
            if (pendingAddFlag) {
                if (goodsList.size() > selectedItemIndex) {
                    updateCartNum(goodsList.get(selectedItemIndex), skuNumTemp, false, true);
                    goodsList.get(selectedItemIndex).setShowLayout(false);
                    adapter.notifyItemChanged(selectedItemIndex, 10087);
                    pendingAddFlag = false;
                    skuNumTemp = 0;
                    selectedItemIndex = -1;
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (isDemandJump) {
            if (demandNoDataView != null) {
                demandNoDataView.setVisibility(View.GONE);
            }
        } else if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request from filterBean and calls the presenter, or does nothing when the
     * presenter or filterBean is null. Each clause gets a leading ';' that is removed at the end.
     * For example, type 2, source 1, brand "123", floor 10 and high 50 give condition
     * "ifcommission,,1" and params "self_sale_filter;brand_code,L123M123;price_filter,L50M10".
     */
    private void loadGoods(boolean forceLoad) {
        StringBuffer stringBuffer = new StringBuffer();
        if (presenter != null && filterBean != null) {
            switch (filterBean.getPurchaseType()) {

                case 1:
                    purchaseType = 1;
                    filterCondition = "ifpurchase,,1";
                    break;
                case 2:
                    purchaseType = 2;
                    filterCondition = "ifcommission,,1";
                    break;
                default:
                    purchaseType = 0;
                    filterCondition = "ifpurchase,,1";
                    break;
            }
            // Source 1 and source 4 each add their own clause; any other source adds nothing.
            switch (filterBean.getProdSource()) {

                case 1:
                    stringBuffer.append(";self_sale_filter");
                    break;
                case 4:
                    stringBuffer.append(";pop_sale_filter");
                    break;
                default:
                    stringBuffer.append("");
                    break;
            }
            String keyWords = filterBean.getKeyword();
            // A brand id that is not numeric makes Long.valueOf throw; the exception is caught and
            // only the brand clause is left out.
            try {
                if (!TextUtils.isEmpty(filterBean.getBrandId())) {
                    long minPrice = Long.valueOf(filterBean.getBrandId());
                    long maxPrice = Long.valueOf(filterBean.getBrandId());
                    stringBuffer.append(";brand_code," + "L" + minPrice + "M" + maxPrice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A price clause is added only when floor and high differ, so the default 0/0 adds
            // none.
            if (!(filterBean.getFloorPrice() == filterBean.getHighPrice())) {
                BigDecimal minPrice = new BigDecimal(String.valueOf(filterBean.getFloorPrice()));
                BigDecimal maxPrice = new BigDecimal(String.valueOf(filterBean.getHighPrice()));
                // The high price goes after L and the floor after M. A high price of 0 is written
                // as 1000000000, so floor 10 with high 0 gives "price_filter,L1000000000M10".
                stringBuffer.append(";price_filter," + "L" + (filterBean.getHighPrice() == 0f ? new BigDecimal(1000000000) : toPriceText(maxPrice)) + "M" + toPriceText(minPrice));
            }
            filterParams = stringBuffer.toString();
            // Removes the leading ';'; a buffer that is empty or a single character is left as it
            // is.
            if (!TextUtils.isEmpty(filterParams) && filterParams.length() > 1) {
                filterParams = filterParams.substring(1);
            }


            presenter.search(forceLoad, keyWords, filterParams, filterCondition, sortField, pageSizeText, pageIndex + "");
        }

    }

    /**
     * Clears all four tab highlights, then sets them again from state: price when sortField is not
     * "default", goods type when lastSortType is non-zero, filter when source, brand or price
     * range is set, and default when sourceFilterActive is set. The type argument adds one more
     * highlight: 1 goods type, 2 price, and any value other than 0, 1 or 2 the filter tab.
     * Highlights only build up; type never clears one.
     */
    private void updateSortState(int type) {
        defaultSortView.setSelected(false);
        lastSortView.setSelected(false);
        estimateSortView.setSelected(false);
        filterSortView.setSelected(false);
        if (!sortField.equals("default")) {
            estimateSortView.setSelected(true);
        }
        if (lastSortType != 0) {
            lastSortView.setSelected(true);
        }
        if (filterBean != null && ((filterBean.getProdSource() != 0 || !TextUtils.isEmpty(filterBean.getBrandId()) || (filterBean.getFloorPrice() != filterBean.getHighPrice())))) {
            filterSortView.setSelected(true);
        }
        if (sourceFilterActive != 0) {
            defaultSortView.setSelected(true);
        }
        switch (type) {
            case 0:
                if (sourceFilterActive != 0) {
                    defaultSortView.setSelected(true);
                }
                break;
            case 1:
                lastSortView.setSelected(true);
                break;
            case 2:
                estimateSortView.setSelected(true);
                break;
            default:
                filterSortView.setSelected(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从筛选页回到列表, 刷新列表
        if (-1 == resultCode) {
            if (1 == requestCode) {
                filterBean = (GoodsFilterBean) data.getSerializableExtra("data");
                if (editCancelView != null && !TextUtils.isEmpty(filterBean.getBrandName())) {
                    editCancelView.getEditText().setText(filterBean.getBrandName());
                    filterBean.setKeyword(filterBean.getBrandName());//筛选品牌传给搜索接口
                }
                pageIndex = 1;
                loadGoods(true);
            } else if (2 == requestCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null && editCancelView != null) {
                    editCancelView.getEditText().setText(bundle.getString("keyWords"));
                }
            }
        }
    }

    @Override
    public void onGoodsListSuccess(String prodSource, GoodsListBean goodsList) {
    }

    @Override
    public void onGoodsListFail(String prodSource, String msg) {
        onLoadError(msg);
    }

    @Override
    public void onSearchSuccess(String prodSource, SearchDataBean result) {
        if (pageIndex == 1) {
            goodsList.clear();
        }
        if (null != result.getData()) {
            goodsList.addAll(result.getData().getData());
        }
        adapter.updateData(recyclerView, goodsList);
        // Exposure for the first screen of rows is sent 1000 ms later, once layout has run. By
        // then pageIndex has been incremented, so PageId still names the page just loaded.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exposureHelper.getVisibleRange(recyclerView) != null) {
                    int[] itemPositions = exposureHelper.getVisibleRange(recyclerView);
                    int firstVisableItemPosition = itemPositions[0];
                    int lastVisableItemPosition = itemPositions[1];

                    for (int i = firstVisableItemPosition; i < lastVisableItemPosition; i++) {
                        if (i >= adapter.getDataList().size() || i < 0 || i >= adapter.getDataList().size()) {
                            break;
                        }
                        SearchDataBean.DataBeanX.DataBean dataBean = adapter.getDataList().get(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("skuId", dataBean.getSkuId());
                        map.put("keyWord", filterBean.getKeyword());
                        map.put("schemeNo", dataBean.getSchemeNo());
                        map.put("skuRule", dataBean.getSkuRule());
                        map.put("PositionIndex", i + "");
                        map.put("ActionId", filterBean.getKeyword() + sessionId);
                        map.put("PageId", String.valueOf(pageIndex - 1));
                        if (dataBean.isIfPurchase()) {
                            map.put("RealtimePrice", dataBean.getWjPurchasePrice());
                            map.put("jdPrice", dataBean.getJdPrice());
                            map.put("RealtimeDeduction", dataBean.getInRebate());
                        } else {
                            map.put("RealtimePrice", dataBean.getWjPurchasePrice());
                            map.put("jdPrice", dataBean.getJdPrice());
                            map.put("RealtimeDeduction", dataBean.getComRebate());
                        }
                        sendExposureData("Goods_Merge", dataBean.getSkuId(), map);
                        sendPv("Goods_Merge", dataBean.getSkuId(), map);
                    }
                }
            }
        }, 1000);
        // The empty check looks at every loaded row, so an empty later page keeps the existing
        // list on screen.
        if (goodsList != null && goodsList.size() != 0) {
            hideNoData();
        } else {
            showNoData(result.getMsg());
            HashMap<String, String> map = new HashMap<>();
            map.put("keyWord", filterBean.getKeyword());
            map.put("mNoData", "mNoData");
            map.put("ActionId", filterBean.getKeyword() + sessionId);
            // This map is built before the increment, so pageIndex is the page that came back
            // empty.
            map.put("PageId", String.valueOf(pageIndex));
            sendExposureData("Goods_Merge", "", map);
        }

        // Advancing after every success makes the next load-more request the following page.
        pageIndex++;
        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    @Override
    public void onSearchFail(String prodSource, String msg) {
        if (refreshLayout != null) {
            refreshLayout.f();
            refreshLayout.g();
        }
    }

    public void onLoadError(String error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_close:
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);

                }
                if (priceSortPopup != null && priceSortPopup.isShowing()) {
                    priceSortPopup.dismiss();
                    priceImg.setImageResource(R.mipmap.price_dese);
                }


                Log.d(TAG, "========点击事件拦截====3===");
                // Clearing the search only drops the keyword from the bean; the list is not
                // reloaded.
                if (filterBean != null)
                    filterBean.setKeyword(null);
                break;
            case R.id.widgets_search_et://搜索关键词
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (priceSortPopup != null && priceSortPopup.isShowing()) {
                    priceSortPopup.dismiss();
                    priceImg.setImageResource(R.mipmap.price_dese);
                }

                Log.d(TAG, "========点击事件拦截====2===");
                sendClick("w_1574318198694|1");

                break;
            case R.id.ly_filter://筛选
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (priceSortPopup != null && priceSortPopup.isShowing()) {
                    priceSortPopup.dismiss();
                    priceImg.setImageResource(R.mipmap.price_dese);
                }
                sendClick("product_list_1578391232744|5");

                // The filter tab is highlighted before the filter screen opens with request code
                // 1, whose result comes back to onActivityResult.
                updateSortState(3);
                GoodsFiltrateActivitysx.startForResult(this, filterBean, 1);
                break;
            case R.id.tv_default_sort_layout:
            case R.id.tv_default_sort:
                if (priceSortPopup != null && priceSortPopup.isShowing()) {
                    priceSortPopup.dismiss();
                    priceImg.setImageResource(R.mipmap.price_dese);
                }
                // The popup and its callback are created once and placed under the tab, measured
                // when first created. Picking id 0 resets purchase type, source, price range,
                // brand and sort to their defaults and resets the price popup. Any other id sets
                // it as the product source. Both choices reload from page 1.
                if (sortPopup == null) {
                    sortImg.setImageResource(R.mipmap.price_ase);
                    sortCallback = new FilterSelectListener() {
                        @Override
                        public void onFilterSelected(FiltraBean bean) {
                            sortImg.setImageResource(R.mipmap.price_dese);
                            pageIndex = 1;
                            if (bean.getId() == 0) {
                                sourceFilterActive = 0;
                                lastSortType = 1;
                                filterBean.setPurchaseType(1);
                                lastSortView.setText("采购商品");
                                priceSortType = 1;
                                estimateSortView.setText("价格排序");
                                filterBean.setProdSource(0);
                                filterBean.setFloorPrice(0d);
                                filterBean.setHighPrice(0d);
                                filterBean.setBrandId("");
                                sortField = "default";
                                priceImg.setImageResource(R.mipmap.price_dese);
                                if (priceSortPopup != null) {
                                    priceSortPopup.reset();
                                }
                            } else {
                                sourceFilterActive = 1;
                                filterBean.setProdSource(bean.getId());
                                priceImg.setImageResource(R.mipmap.price_dese);
                            }
                            loadGoods(true);
                            updateSortState(0);
                        }
                    };
                    sortPopup = new SortPopupWindow(this, defaultSortView, sortCallback, defaultSortView.getTop() + defaultSortView.getHeight());
                }
                // The same tap opens the popup when it is hidden and closes it when it is showing,
                // and the arrow icon follows.
                if (sortPopup != null && !sortPopup.isShowing()) {
                    sortPopup.show(defaultSortView);
                    sortImg.setImageResource(R.mipmap.price_ase);
                } else if (sortPopup != null) {
                    sortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                break;
            case R.id.tv_last_sort_layout:
            case R.id.tv_last_sort:
                sendClick("w_1574318198694|3");
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (priceSortPopup != null && priceSortPopup.isShowing()) {
                    priceSortPopup.dismiss();
                    priceImg.setImageResource(R.mipmap.price_dese);
                }
                // Switches between the two goods types: 1 becomes 2 (commission) and 2 becomes 1
                // (purchase), and 0 also becomes 1. The list then reloads from page 1.
                switch (lastSortType) {
                    case 0:
                        lastSortType = 1;
                        lastSortView.setText("采购商品");
                        filterBean.setPurchaseType(1);
                        break;
                    case 1:
                        goodsImg.setImageResource(R.mipmap.bdaoa);
                        lastSortType = 2;
                        lastSortView.setText("佣金商品");
                        filterBean.setPurchaseType(2);
                        break;
                    case 2:
                        goodsImg.setImageResource(R.mipmap.adaob);//采购商品

                        lastSortType = 1;
                        lastSortView.setText("采购商品");
                        filterBean.setPurchaseType(1);
                        break;
                }
                pageIndex = 1;
                loadGoods(true);
                updateSortState(1);
                break;
            case R.id.tv_estimate_sort_layout:
            case R.id.tv_estimate_sort:
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                sendClick("w_1574318198694|4");
                pageIndex = 1;
                // Created once. Its callback copies the chosen price field into sortField and
                // reloads from page 1. updateFilter runs on every tap, so the popup always works
                // with the current filterBean.
                if (priceSortPopup == null) {
                    priceImg.setImageResource(R.mipmap.price_ase);
                    sortCallback = new FilterSelectListener() {
                        @Override
                        public void onFilterSelected(FiltraBean bean) {
                            priceImg.setImageResource(R.mipmap.price_dese);
                            pageIndex = 1;
                            sortField = bean.getPriceFieid();
                            loadGoods(true);
                            updateSortState(2);
                        }
                    };
                    priceSortPopup = new PriceSortPopupWindow(this, estimateSortView, sortCallback,
                            estimateSortView.getTop() + estimateSortView.getHeight(), filterBean);
                }
                priceSortPopup.updateFilter(filterBean);
                if (priceSortPopup != null && !priceSortPopup.isShowing()) {
                    priceSortPopup.show(estimateSortView);
                    priceImg.setImageResource(R.mipmap.price_ase);
                } else if (priceSortPopup != null) {
                    priceSortPopup.dismiss();
                    priceImg.setImageResource(R.mipmap.price_dese);
                }
                break;
            case R.id.goods_cart:

                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    sortImg.setImageResource(R.mipmap.price_dese);
                }
                if (priceSortPopup != null && priceSortPopup.isShowing()) {
                    priceSortPopup.dismiss();
                    priceImg.setImageResource(R.mipmap.price_dese);
                }

                // Opens the cart screen; nothing in the list changes.
                GoodsCartActivity.start(this);
                break;

            default:
                break;
        }
    }



    /**
     * Checks a count against the item's limits and, only when needCallback is true, sends it to
     * the cart. Counts of 1 or more below skuMinNum, or above a non-zero skuMaxNum, show a message
     * and send nothing; counts of 0 or less skip both checks. For example, with min 2 a count of 1
     * stops at the message. Every call in this class passes isAdd false.
     */
    private void updateCartNum(SearchDataBean.DataBeanX.DataBean itemVs, int skuNum, boolean isAdd, boolean needCallback) {
        if (this == null || itemVs == null) {
            return;
        }
        if (skuNum >= 1) {
            if (skuNum < itemVs.getSkuMinNum()) {
                r.a(this, "抱歉，该商品需" + itemVs.getSkuMinNum() + "件起购买");
                return;
            }
            if (itemVs.getSkuMaxNum() != 0 && skuNum > itemVs.getSkuMaxNum()) {
                r.a(this, "抱歉，该商品最多购买" + itemVs.getSkuMaxNum() + "件");
                return;
            }
        }
        if (!needCallback) {
            return;
        }
        if (null == cartPresenter) {
            return;
        }
        // Marks that a cart update has been sent, which lets later cart-list results fill in
        // limits for the selected row.
        hasCartRequest = true;
        cartPresenter.updateSkuNum(Long.parseLong(itemVs.getSkuId()), skuNum, isAdd);
    }

    /**
     * Plays a 25 by 25 red dot along a curve from the tapped view to the cart icon. Window
     * coordinates are made relative to mainBaseLayout by subtracting its own location. The dot
     * starts at the centre of the view and ends on the cart icon's top edge, a fifth of its width
     * in.
     */
    public void addToCart(View view) {
        //创建移动的商品对象 模拟抛物线轨迹移动
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(25, 25);
        final ImageView goods = new ImageView(this);
        goods.setLayoutParams(layoutParams);
        //设置商品的图片
        goods.setImageResource(R.drawable.red_dian);
        mainBaseLayout.addView(goods, layoutParams);
        // 父控件在窗口中的坐标
        int[] parent = new int[2];
        mainBaseLayout.getLocationInWindow(parent);
        // 根据点击的item定位起始坐标点
        int[] child = new int[2];
        view.getLocationInWindow(child);//商品列表事件的图标坐标
        int[] cardChild = new int[2];
        goodsCartLayout.getLocationInWindow(cardChild);//购物车图标坐标

        // 动画起点与终点（相对父控件）
        float startX = child[0] - parent[0] + view.getWidth() / 2;
        float startY = child[1] - parent[1] + view.getHeight() / 2;

        float endX = cardChild[0] - parent[0] + goodsCartLayout.getWidth() / 5;
        float endY = cardChild[1] - parent[1];
        //以平面的左上角为原点
        Path path = new Path();
        path.moveTo(startX, startY);//曲线的起点
        // The first control point is halfway across at the start height and the second is 100 left
        // of and 200 above the start, which lifts the curve. For example, start (300,800) and end
        // (60,100) give control points (180,800) and (200,600).
        path.cubicTo(((startX + endX) / 2), startY, startX - 100f, startY - 200f, endX, endY);

        pathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path from 0 to its full length over 1000 ms, slowing
        // towards the end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(1000);

        // 减速插值器
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // 添加动画
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // 获取当前生成的坐标点
                pathMeasure.getPosTan(value, pathPosition, null);
                // 设置商品图片的坐标点
                goods.setTranslationX(pathPosition[0]);
                // The dot has no layout rules, so it sits at the parent's top-left and these
                // translations place it at path coordinates.
                goods.setTranslationY(pathPosition[1]);
            }
        });

        // 启动动画
        valueAnimator.start();
        // 添加监听
        valueAnimator.addListener(new Animator.AnimatorListener() {
            // The dot is removed from the layout only when the animation ends.
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mainBaseLayout.removeView(goods);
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
     * Callback shared by the source popup and the price popup, delivering the option the user
     * picked.
     */
    public interface FilterSelectListener {
        void onFilterSelected(FiltraBean info);
    }

    /**
     * Opens this screen and adds the filter under the "FILTER_BEAN" key that initData and
     * onNewIntent read. A null filter leaves the extra out, so the screen starts with an empty
     * bean.
     */
    public static void start(Activity context, GoodsFilterBean filterBean) {
        Intent intent = new Intent(context, GoodsListActivitysx.class);
        if (filterBean != null) {
            intent.putExtra("FILTER_BEAN", filterBean);
        }
        context.startActivity(intent);
    }

}
