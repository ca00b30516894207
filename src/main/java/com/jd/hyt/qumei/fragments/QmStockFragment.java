/*
 * Shows a paged, pull-to-refresh list of stock entries for one part id, and opens a details screen
 * when an entry is tapped. The part id arrives through the fragment arguments. initView wires the
 * views, initData fetches the shared StockRepository, and refreshData starts the first load once.
 * Every load goes through loadStock, whose callback hands results to PagingHelper; it returns the
 * page number to use next and calls showNoData or hideNoData here to switch between the list and
 * the empty view. pageIndex is the state shared by the refresh listener, loadStock and its
 * callbacks.
 */
package com.jd.hyt.qumei.fragments;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.qumei.StockRepository;
import com.jd.hyt.qumei.api.StockApi;
import com.jd.hyt.qumei.activities.QmStockDetailsActivity;
import com.jd.hyt.qumei.adapters.StockAdapter;
import com.jd.hyt.qumei.adapters.StockItemListener;
import com.jd.hyt.qumei.bean.StockBean;
import com.jd.hyt.qumei.paging.PagingHelper;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

public class QmStockFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private StockRepository stockRepository;

    private int partId;
    private int pageIndex = 1;
    private boolean firstLoad = true;

    private StockAdapter adapter;

    /**
     * Use this factory rather than the constructor, because initView reads partId from the
     * arguments set here.
     */
    public static QmStockFragment newInstance(int partId) {
        Bundle args = new Bundle();
        args.putInt("partId", partId);
        QmStockFragment fragment = new QmStockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_stock;
    }

    @Override
    protected void initView() {
        // getArguments() is null for a fragment not created through newInstance, and this line
        // would then throw.
        partId = getArguments().getInt("partId");


        emptyView = findViewById(R.id.stock_no_data);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.stock_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);

        recyclerView = (RecyclerView) findViewById(R.id.stock_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        adapter = new StockAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The handler only forwards the four strings the adapter supplies for the tapped entry; no
        // lookup happens here.
        adapter.setOnItemClickListener(new StockItemListener() {
            @Override
            public void onItemClick(String parCode, String locCode, String sourceSkuId, String description) {
                QmStockDetailsActivity.start(activity, parCode, locCode, sourceSkuId, description);
            }
        });
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls and
        // passes on clicks; a_2.a runs on every touch event, not just the first.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                com.boredream.bdcodehelper.b.a_2.a(activity);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // stockRepository must be set before loadStock runs, or the getStockList call would throw
        // on null.
        stockRepository = StockRepository.getInstance();
    }

    @Override
    public void refreshData() {
        // firstLoad lets only the first call load, and only that load asks for progress; later
        // loads come from pull-to-refresh and load-more.
        if (firstLoad) {
            loadStock(true);
            firstLoad = false;
        }
    }

    /**
     * onRefresh() resets to page 1 before loading. onLoadMore() loads whatever pageIndex
     * updatePage last returned. Neither shows progress.
     */
    private RefreshListenerAdapter refreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            pageIndex = 1;
            loadStock(false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            loadStock(false);
        }
    };

    /**
     * Requests page pageIndex for partId. Each outcome reports back through the callback, and
     * onFinish ends both the refresh and load-more states of the layout.
     */
    private void loadStock(boolean isShowProgress) {
        stockRepository.getStockList(activity, isShowProgress, partId, pageIndex, new StockApi.StockCallback() {
            @Override
            public void onSuccess(StockBean stockBean) {
                // A success whose result or SKU list is null counts as no data: it goes to the
                // message-taking showNoData and leaves pageIndex unchanged.
                if (stockBean.getResult() == null || stockBean.getResult().getSkuDtoList() == null) {
                    showNoData(stockBean.getMsg());
                } else {
                    // updatePage returns the page to request next. For example, a first page of 10
                    // entries turns pageIndex 1 into 2, while an empty later page leaves it as it
                    // is.
                    pageIndex = PagingHelper.updatePage(pageIndex, adapter, stockBean.getResult().getSkuDtoList(), QmStockFragment.this);
                }
            }

            @Override
            public void onFinish() {
                PagingHelper.finishRefreshAndLoad(refreshLayout);
            }

            @Override
            public void onEmpty(String msg) {
                showNoData(msg);
            }

            @Override
            public void onError(int e, Throwable throwable, Object... o) {
                // A failure at page 1 shows the empty view and keeps pageIndex at 1; at a later
                // page the index drops by one, so 3 becomes 2. Nothing retries here.
                pageIndex = PagingHelper.backPage(pageIndex, QmStockFragment.this);
            }
        });
    }

    /**
     * Hides the whole refresh layout, so pull-to-refresh is out of reach while the empty view
     * shows; hideNoData, called by updatePage for a non-empty page, restores it.
     */
    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

}
