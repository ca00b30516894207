/*
 * Lists the goods of one mall, whose id arrives in the intent under "mId", and opens a product
 * page when an entry is tapped. The list is not paged: load-more is disabled, and each
 * pull-to-refresh reloads the whole list through the same lazily built presenter. Its success
 * callback replaces goods outright. initData uses the recyclerView found in initView, so it relies
 * on initView running first. A tap records a click event and then opens either the native product
 * details or a web product page built from the SKU, chosen by the entry's purchase flag.
 */
package com.jd.hyt.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.hyt.R;
import com.jd.hyt.adapter.IntegralGoodsListAdapter;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.IntegalSkuListData;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.presenter.IntegalSkuListPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.PriceUtils;
import com.jd.hyt.utils.UserUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class IntegralGoodsListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Mall id read from the intent. It is -1 when the extra is absent, and it is passed to the
     * presenter unchanged.
     */
    private int mallId;
    private IntegalSkuListPresenter presenter;
    private IntegralGoodsListAdapter adapter;
    /**
     * Shared list the adapter is built with. showSkuList replaces its contents on each successful
     * load.
     */
    private ArrayList<IntegalSkuListData.DataBean> goods = new ArrayList<>();
    private TwinklingRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_integral_goods_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("商品列表");
        refreshLayout = findViewById(R.id.refresh_layout);
        noDataLayout = findViewById(R.id.no_data_view_layout);
        refreshLayout.setEnableRefresh(true);
        // Load-more is turned off, which is why onLoadMore below is left empty.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                initPresenter();
                presenter.loadSkuList(mallId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });

        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
    }

    @Override
    protected void initData() {
        mallId = getIntent().getIntExtra("mId", -1);
        initPresenter();
        presenter.loadSkuList(mallId);
        adapter = new IntegralGoodsListAdapter(this, goods);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new IntegralGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position) {
                // Continues only when canClick returns true. The size check keeps goods.get
                // from running on a list emptied by a refresh.
                if (ClickUtils.canClick() && goods.size() != 0) {
                    IntegalSkuListData.DataBean dataBean = goods.get(position);
                    HashMap<String, String> map = new HashMap<>();
                    if (dataBean != null) {
                        map.put("skuId", dataBean.getSku());
                        // The click event carries the tapped entry's SKU in the map together with
                        // the user's pin.
                        sendClick("sx_1611717049171|1", UserUtils.getPin(), map);
                        // Entries flagged for purchase open the native details screen with the SKU
                        // parsed as a long; all others open a web page.
                        if (dataBean.isIfPurchase()) {
                            ProductDetailsJump.jump(IntegralGoodsListActivity.this, Long.valueOf(dataBean.getSku()));
                        } else {
                            // The web path builds a product URL from the SKU. It attaches a goods
                            // model filled with the entry's SKU, image, name and parsed station
                            // price.
                            String url = "https://item.store.example/" + dataBean.getSku() + ".html";
                            AppToH5Bean h5Bean = new AppToH5Bean();
                            h5Bean.setUrl(url);
                            h5Bean.setShowShareBtn(true);
                            CommissionGoodsModel.PageListBean goodsBean = new CommissionGoodsModel.PageListBean();
                            goodsBean.setSkuid(dataBean.getSku());
                            goodsBean.setImagePath(dataBean.getImageUrl());
                            goodsBean.setName(dataBean.getGoodsName());
                            goodsBean.setPrice(PriceUtils.parsePrice(dataBean.getStationPrice()));
                            h5Bean.setListBean(goodsBean);
                            h5Bean.setTitle(getString(R.string.product_detail));
                            // With SINGLE_TOP and CLEAR_TOP, if a WebViewActivity is already in
                            // the task, the activities above it are finished and it receives this
                            // intent, instead of a new instance being stacked.
                            WebViewActivity.startIfHttp(IntegralGoodsListActivity.this, h5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }
                }
            }
        });
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new IntegalSkuListPresenter(this, new IntegalSkuListPresenter.IntegalSkuListView() {
                @Override
                public void showSkuList(IntegalSkuListData data) {
                    // The list is cleared before the check, so an empty result also removes goods
                    // that were shown before the refresh.
                    goods.clear();
                    if (data.getData() != null && data.getData().size() != 0) {
                        goods.addAll(data.getData());
                        adapter.setGoods(goods);
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (refreshLayout != null) {
                        // showError makes the same two calls, so the layout receives them whatever
                        // the outcome of the load.
                        refreshLayout.g();
                        refreshLayout.f();
                    }
                }

                @Override
                public void showError(String msg) {
                    // An error leaves the current list and its visibility unchanged.
                    if (refreshLayout != null) {
                        refreshLayout.g();
                        refreshLayout.f();
                    }
                }
            });
        }
    }

    /**
     * Only a MyIntegralActivity can start this screen through this method. The mall id is stored
     * under the same key that initData reads.
     */
    public static void start(MyIntegralActivity activity, int mallId) {
        Intent intent = new Intent(activity, IntegralGoodsListActivity.class);
        intent.putExtra("mId", mallId);
        activity.startActivity(intent);
    }
}
