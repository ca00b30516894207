/*
 * Shows the user's points-mall orders in four status tabs, paged ten at a time in a
 * pull-to-refresh list. Selecting a tab, pulling down or scrolling to the end all call the lazily
 * created MallOrderPresenter with the current orderType and pageNum. Its callback fills the shared
 * orders list that the adapter displays and switches between the list and the empty view. Row
 * actions open order details, reopen the product page, copy a tracking number, or confirm receipt
 * through a dialog, with selectedPosition carrying the tapped row from the dialog to the confirm
 * result.
 */
package com.jd.hyt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.ExchangeMallOrderAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ConfirmOrderDataBean;
import com.jd.hyt.bean.OrderListData;
import com.jd.hyt.diqin.utils.ClipboardUtils;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.MallOrderPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.jd.hyt.widget.dialog.DialogFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 积分商城订单
 */
public class ExchangeMallOrderActivity extends BaseActivity {

    private TabLayout tabLayout;

    private ArrayList<TabItem> tabs = new ArrayList<>();

    /**
     * Status filter sent with every load, set from the selected tab's TabItem type: 0 all, 1
     * awaiting shipment, 2 shipped, 3 completed, as listed in initData.
     */
    private int orderType = 0;

    private RecyclerView orderListView;

    private ExchangeMallOrderAdapter adapter;

    public SmartRefreshLayout refreshLayout;

    private LinearLayout emptyView;

    /**
     * 1-based page requested next. It is reset to 1 on a tab switch or refresh and incremented on
     * load-more, and the callbacks compare it with 1 to decide whether to replace or append.
     */
    private int pageNum = 1;

    private int pageSize = 10;

    /**
     * The single list the adapter was built with and is handed again after each append; row
     * positions reported by the adapter index into it.
     */
    private ArrayList<OrderListData.DataBeanX.DataBean> orders = new ArrayList<>();
    private MallOrderPresenter presenter;

    private Dialog receiptDialog;

    //子项点击的position
    private int selectedPosition = -1;

    private Dialog copyDialog;

    /**
     * The presenter is created only once, so every caller runs this before using presenter.
     * Results come back through the callback below, which reads pageNum when the result arrives,
     * not when it was requested.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new MallOrderPresenter(this, new MallOrderPresenter.MallOrderCallback() {
                @Override
                public void onOrdersLoaded(OrderListData orderListData) {
                    // A first-page result replaces the list; clearing happens before the empty
                    // check, so an empty first page also leaves orders empty.
                    if (pageNum == 1) {
                        orders.clear();
                    }

                    if (orderListData.getData().getData() == null || orderListData.getData().getData().size() == 0) {
                        // An empty later page keeps the rows already shown; only an empty first
                        // page switches to the empty view.
                        if (pageNum == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            orderListView.setVisibility(View.GONE);
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                        orderListView.setVisibility(View.VISIBLE);

                        orders.addAll(orderListData.getData().getData());
                        adapter.setData(orders);
                    }

                    // Both load callbacks end by calling b() and c() on the refresh layout,
                    // whatever the outcome.
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void onLoadFailed(String msg) {
                    // On the first page both branches show the empty view, and the message is
                    // toasted unless it equals "获取失败". A failed later page only toasts.
                    if ("获取失败".equals(msg) && pageNum == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        ToastUtils.show(ExchangeMallOrderActivity.this, msg);
                        if (pageNum == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            orderListView.setVisibility(View.GONE);
                        }
                    }

                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void onReceiptConfirmed(ConfirmOrderDataBean result) {
                    // selectedPosition is set in onReceiptClick, and -1 means no receipt tap has
                    // happened. The row is updated in place to status "3" and rebound with payload
                    // 1 instead of reloading the list.
                    if (selectedPosition >= 0) {
                        OrderListData.DataBeanX.DataBean bean = orders.get(selectedPosition);
                        bean.setOrderStatus("3");
                        adapter.notifyItemChanged(selectedPosition, 1);
                    }
                }

                @Override
                public void onError(String e) {
                    ToastUtils.show(ExchangeMallOrderActivity.this, e);
                }
            });
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeMallOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_mall_order;
    }

    @Override
    protected void initView() {
        PAGE_ID = "sxIntegralOrder";

        setNavigationTitle("我的订单");
        setNavigationBarBg(R.color.white);

        orderListView = findViewById(R.id.order_list_view);
        tabLayout = findViewById(R.id.order_tab_tl);
        emptyView = findViewById(R.id.no_data_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0f);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 and passes true; load-more passes false.
                pageNum = 1;
                initPresenter();
                presenter.loadOrders(orderType, pageNum, pageSize, true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so after the first ten orders the next call asks
                // for page 2.
                pageNum++;
                initPresenter();
                presenter.loadOrders(orderType, pageNum, pageSize, false);
            }
        });

        orderListView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new ExchangeMallOrderAdapter(this, orders);
        orderListView.setAdapter(adapter);

        adapter.setListener(new ExchangeMallOrderAdapter.OnOrderActionListener() {
            @Override
            public void onItemClick(int position) {
                // Every row action here runs only when ClickUtils.canClick() returns true.
                if(ClickUtils.canClick()){
                    OrderDetailActivity.startWithOrder(ExchangeMallOrderActivity.this, orders.get(position));
                }

            }

            @Override
            public void onReceiptClick(int position) {
                if(ClickUtils.canClick()){
                    // Kept in a field because the dialog's confirm runs later; the order number is
                    // then read from orders at that position when the user taps "确定".
                    selectedPosition = position;
                    receiptDialog = DialogFactory.showDialog(ExchangeMallOrderActivity.this, "温馨提示", "确认收到货了吗?\n为保证您的权益请收到商品确认无误后再确认收货", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            initPresenter();
                            presenter.confirmReceipt(orders.get(selectedPosition).getOrderNo(), true);
                            if (receiptDialog != null) {
                                receiptDialog.cancel();
                                receiptDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (receiptDialog != null) {
                                receiptDialog.cancel();
                                receiptDialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onDeliveryClick(int position) {
                if(ClickUtils.canClick()){
                    //查看物流并复制
                    String number = orders.get(position).getFastMailNumber();
                    String company = orders.get(position).getFastMailCompany();
                    // The negative button text is empty. The tracking number is captured by the
                    // anonymous listener, so the value copied is the one shown in the dialog.
                    copyDialog = DialogFactory.showDialog(ExchangeMallOrderActivity.this, "快递详情", "快递公司: " + company + "\n\n快递单号: " + number, "", "复制快递单号", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ClipboardUtils.copy(ExchangeMallOrderActivity.this, number);
                            ToastUtils.show(ExchangeMallOrderActivity.this, "复制成功");
                            if (copyDialog != null) {
                                copyDialog.cancel();
                                copyDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (copyDialog != null) {
                                copyDialog.cancel();
                                copyDialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onDetailsClick(int position) {
                if(ClickUtils.canClick()){
                    OrderDetailActivity.startWithOrder(ExchangeMallOrderActivity.this, orders.get(position));
                }

            }

            @Override
            public void onChangeAgainClick(int position) {
                if (ClickUtils.canClick()) {
                    // Opens the product page for the row's SKU so the same item can be exchanged
                    // again.
                    IntegraMallDetailsActivity.startBySku(ExchangeMallOrderActivity.this, orders.get(position).getSkuId());
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switchTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // The insertion order sets the tab order, and the second value is the orderType sent to
        // the presenter.
        tabs.add(new TabItem("全部", 0));
        tabs.add(new TabItem("待发货", 1));
        tabs.add(new TabItem("已发货", 2));
        tabs.add(new TabItem("已完成", 3));

        // Each tab gets its custom title view and its TabItem as the tag; switchTab reads both, so
        // they must be set before it runs.
        for (int i = 0; i < tabs.size(); i++) {
            TabItem title = tabs.get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            View tabView = createTabView(title.getTitle());
            tab.setCustomView(tabView);
            tab.setTag(title);
        }

        TabLayout.Tab selectTab = null;
        // Always picks the first tab, so the screen opens on "全部". switchTab is called directly to
        // style that tab and load its first page.
        selectTab = 0 == 0 ? tabLayout.getTabAt(0) : null;
        switchTab(selectTab, true);

    }

    private View createTabView(String title) {
        // Inflated without a parent; the view is attached when the caller passes it to
        // setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.item_order_tab_layout, null);
        TextView text = view.findViewById(R.id.title);
        text.setText(title);
        return view;
    }

    /**
     * 选择tab
     */
    private void switchTab(TabLayout.Tab tab, boolean isSelect) {
        // A tab without a custom view is ignored entirely.
        View view = tab.getCustomView();
        if (view != null) {
            TextView text = view.findViewById(R.id.title);
            // Selecting restarts paging, records the click and loads orders, then highlights the
            // title at 17dp; unselecting only restores the normal color and 15dp size.
            if (isSelect && text != null) {
                //重刷页面
                pageNum = 1;
                TabItem tabItem = (TabItem) tab.getTag();
                orderType = tabItem.getType();
                //全部-0 待发货-1 已发货-2 已完成-3
                String columnId = "sx_1642667663270|" + tabItem.getType() + "1";
                sendClick(columnId);
                initPresenter();
                presenter.loadOrders(orderType, pageNum, pageSize, true);
                text.setTextColor(getResources().getColor(R.color.item_home_recommend_tab_title_select));
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            } else {
                text.setTextColor(getResources().getColor(R.color.item_home_recommend_tab_title));
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            }
        }
    }

    /**
     * Pairs a tab title with the order type that is sent to the presenter when that tab is
     * selected.
     */
    class TabItem {
        private String title;
        private int type;

        public TabItem(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
