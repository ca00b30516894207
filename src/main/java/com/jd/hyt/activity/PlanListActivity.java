/*
 * Shows one store's details from a Serializable ShopListBean passed by start(), plus a paged order
 * list loaded through ShopInfoPresenter. initView finds the views and sets the refresh and
 * load-more listener; initData uses those views, so it must run after initView, then fills the
 * header and requests page 1 of orders and the plan info. The presenter is created lazily once,
 * and its callback keeps dataList in step with pageNumber: page 1 replaces the list, later pages
 * append, and a failure on a later page steps pageNumber back. totalPage from each response bounds
 * load-more.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.o;
import com.jd.hyt.R;
import com.jd.hyt.adapter.PlanListAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.PlanListDataBean;
import com.jd.hyt.bean.ShopOrderDataBean;
import com.jd.hyt.bean.ShopPlanInfoDataBean;
import com.jd.hyt.presenter.ShopInfoPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class PlanListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    private PlanListAdapter adapter;

    private RelativeLayout noDataLayout;
    /**
     * Owned by the activity and given to the adapter; the callback mutates it and passes it to
     * setData again.
     */
    private ArrayList<ShopOrderDataBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    private TextView shopNameView;
    private TextView managerView;
    private TextView managerPhoneView;
    private TextView phoneView;
    private TextView callPhoneView;
    private TextView shopAddressView;
    private TextView priceOrderView;

    private PlanListDataBean.DataBean.ShopListBean shopListBean;

    /**
     * One-based page index; onLoadMore increments it before checking totalPage, and onRefresh
     * resets it to 1.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    /**
     * Zero until the first response, so a load-more before then makes pageNumber 2, which exceeds
     * 0, and sends no request.
     */
    private int totalPage;
    private ShopInfoPresenter presenter;

    private void initPresenter() {
        // Created once; later calls, including the second one in initData, reuse the same
        // presenter.
        if (presenter == null) {
            presenter = new ShopInfoPresenter(PlanListActivity.this, new ShopInfoPresenter.ShopInfoCallback() {
                @Override
                public void onShopOrderLoaded(ShopOrderDataBean mShopOrderBean) {
                    // Page 1 replaces the rows and later pages append, e.g. 10 rows plus a page 2
                    // with 4 rows gives 14.
                    if (pageNumber == 1) {
                        dataList.clear();
                    }

                    totalPage = mShopOrderBean.getData().getTotalPage();
                    dataList.addAll(mShopOrderBean.getData().getData());
                    adapter.setData(dataList);

                    if (dataList.size() < 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // The same two refreshLayout calls end the success, failure and past-last-page
                    // paths.
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }

                }

                @Override
                public void onFailure(String error) {
                    // A failed later page is rolled back so the next load-more requests it again.
                    // The list is hidden only when no rows have been loaded.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    if (dataList.size() < 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void onShopPlanInfoLoaded(ShopPlanInfoDataBean mShopPlanInfoDataBean) {
                    // Only the former manager name and phone come from this call; the rest of the
                    // header comes from the bean in initData.
                    managerView.setText("上任客户经理: " + mShopPlanInfoDataBean.getData().getCustomerManager());
                    managerPhoneView.setText("上任客户经理电话: " + mShopPlanInfoDataBean.getData().getCustomerPhone());
                }
            });
        }
    }


    public static void start(Context context, PlanListDataBean.DataBean.ShopListBean shopListBean) {
        Intent intent = new Intent(context, PlanListActivity.class);
        // Read back with getSerializableExtra in initData, so the bean must be Serializable.
        intent.putExtra("shopListBean",shopListBean);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_plan_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("采购详情");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.order_recycler_view);
        priceOrderView = (TextView) findViewById(R.id.price_order_view);
        shopNameView = (TextView) findViewById(R.id.shop_name_view);
        managerView = (TextView) findViewById(R.id.mannger_view);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_view_layout);
        shopAddressView = (TextView) findViewById(R.id.shop_address_view);
        callPhoneView = (TextView) findViewById(R.id.call_phone_view);
        phoneView = (TextView) findViewById(R.id.phone_view);
        managerPhoneView = (TextView) findViewById(R.id.mannger_view_phone);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlanListAdapter(this, dataList);
        recyclerView.setAdapter(adapter);

        // The listener is set even without a phone number, because onClick checks the number
        // again.
        callPhoneView.setOnClickListener(this);

        // 下拉刷新和上拉加载
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber++;
                // E.g. totalPage 3: on page 3, load-more makes pageNumber 4, sends nothing and
                // only runs the two refreshLayout calls.
                if (pageNumber <= totalPage) {
                    initPresenter();
                    presenter.loadOrders(pageNumber, pageSize, shopListBean.getStoreId() + "");
                } else {
                    if (PlanListActivity.this.refreshLayout != null) {
                        PlanListActivity.this.refreshLayout.c();
                        PlanListActivity.this.refreshLayout.b();
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading so the success callback clears dataList instead of
                // appending.
                pageNumber = 1;
                initPresenter();
                presenter.loadOrders(pageNumber, pageSize, shopListBean.getStoreId() + "");
            }
        });
    }

    @Override
    protected void initData() {
        // All header texts and every later load read this bean; storeId is sent as a string.
        shopListBean = (PlanListDataBean.DataBean.ShopListBean) getIntent().getSerializableExtra("shopListBean");

        shopNameView.setText("门店名称: " + shopListBean.getName());
        priceOrderView.setText("近3月采购金额(元) : " + shopListBean.getTgmv());
        phoneView.setText("门店联系电话:" + shopListBean.getPhone());
        shopAddressView.setText("门店地址:" + shopListBean.getAddress());
        // An empty phone or the literal text "null" counts as missing; the button then gets
        // home_title_color instead of user_title_color, with white text and no stroke either way.
        if (TextUtils.isEmpty(shopListBean.getPhone()) || shopListBean.getPhone().equals("null")) {
            GradientDrawable drawable = (GradientDrawable) callPhoneView.getBackground();
            drawable.setColor(getResources().getColor(R.color.home_title_color));
            callPhoneView.setTextColor(getResources().getColor(R.color.white));
            drawable.setStroke(0, getResources().getColor(R.color.transparent));
        } else {
            GradientDrawable drawable = (GradientDrawable) callPhoneView.getBackground();
            drawable.setColor(getResources().getColor(R.color.user_title_color));
            callPhoneView.setTextColor(getResources().getColor(R.color.white));
            drawable.setStroke(0, getResources().getColor(R.color.transparent));
        }


        initPresenter();
        presenter.loadOrders(pageNumber, pageSize, shopListBean.getStoreId() + "");

        // presenter already exists at this point, so this call only returns.
        initPresenter();
        presenter.requestShopPlanInfo(shopListBean.getStoreId() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_phone_view:
                // Same missing-phone test as initData, so with no number the click does nothing.
                if (!TextUtils.isEmpty(shopListBean.getPhone()) && !shopListBean.getPhone().equals("null")) {
                    o.a(PlanListActivity.this, shopListBean.getPhone());
                }

                break;
        }
    }
}
