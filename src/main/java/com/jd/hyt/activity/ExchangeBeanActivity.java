/*
 * Lets a user trade integral points for beans and lists past exchanges page by page. The page
 * shows the point balance, a 4-column grid of preset amounts that fill the input, a confirm dialog
 * quoting the point cost, and a pull-to-refresh and load-more record list. All server work goes
 * through one lazily built CouponPresenter. Its callbacks write into shared state: pageIndex, the
 * records list held by the record adapter, and the balance. A successful exchange resets to page 1
 * and reloads everything.
 */
package com.jd.hyt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.d;
import com.boredream.bdcodehelper.b.r;
import com.homepageconfig.utils.GridViewItemDecoration;
import com.jd.hyt.R;
import com.jd.hyt.adapter.ExchangeBeanAdapter;
import com.jd.hyt.adapter.ExchangeRecordBeanAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AllCouponDataBean;
import com.jd.hyt.bean.CouponStateDataBean;
import com.jd.hyt.bean.ExchangeBeanRecordData;
import com.jd.hyt.bean.ExchangeConfigDataBean;
import com.jd.hyt.bean.ExchangeGoodsListData;
import com.jd.hyt.bean.ExchangeSxBeanDataBean;
import com.jd.hyt.bean.HomeCouponDataBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.IntegralBeanDataBean;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.hyt.diqin.utils.DateUtils;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.CouponPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.jd.hyt.widget.dialog.ExchangeSuccessDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * 兑换商选豆
 */
public class ExchangeBeanActivity extends BaseActivity implements View.OnClickListener {
    private TextView integralNumberView, changeButton, hintView;
    private EditText beanNumberInput;
    private RecyclerView beanRecyclerView, recordRecyclerView;
    private GridViewItemDecoration gridDecoration;
    private ExchangeBeanAdapter beanAdapter;
    public SmartRefreshLayout refreshLayout;
    private ExchangeRecordBeanAdapter recordAdapter;
    private CouponPresenter presenter;
    /**
     * Accumulates record pages; the record adapter is built over this same list, so clearing or
     * appending here changes what it holds.
     */
    private ArrayList<ExchangeBeanRecordData.DataBeanX.DataBean> records = new ArrayList<>();
    private LinearLayout noDataView;
    private Dialog dialog;
    /**
     * Points charged per bean, kept as a string and parsed when the confirm message is built.
     */
    private String pointsPerBean = "100";
    /**
     * Last balance reported by showEnterPoints; it is written to integralNumberView as received.
     */
    private String integralBalance;

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeBeanActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * Builds the presenter only once; every path that uses the presenter (requestData, refresh,
     * load more and confirm) calls this first, so the order of those paths does not matter.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new CouponPresenter(this, new CouponPresenter.CouponView() {
                @Override
                public void showHomeCoupons(HomeCouponDataBean data) {

                }

                @Override
                public void showError(String error) {

                }


                @Override
                public void showAllCoupons(AllCouponDataBean data) {

                }

                @Override
                public void showAllCouponsError(String error) {

                }

                @Override
                public void showReceiveResult(ReceiveCouponDataBean data) {

                }

                @Override
                public void showReceiveError(String msg) {

                }



                @Override
                public void showSxError(String msg) {
                    r.a(ExchangeBeanActivity.this, msg);
                }

                @Override
                public void showSxBeanExchange(ExchangeSxBeanDataBean data) {
                    // A successful exchange restarts paging at 1 so the reload replaces the record
                    // list instead of appending, and also refreshes the balance and hint.
                    pageIndex = 1;
                    requestData();
                    // The dialog reads the amount from the input before the next line clears it,
                    // so these two lines must stay in this order.
                    ExchangeSuccessDialog.show(ExchangeBeanActivity.this, beanNumberInput.getText().toString());
                    beanNumberInput.setText("");
                }

                @Override
                public void showExchangeGoods(ExchangeGoodsListData data) {
                }

                @Override
                public void showGoodsError(String msg) {

                }

                @Override
                public void showExchangeBeanRecords(ExchangeBeanRecordData data) {
                    // Page 1 means a fresh load or refresh, so old records are dropped before the
                    // new page is added.
                    if (pageIndex == 1) {
                        records.clear();

                    }
                    // Current month as "yyyy-MM"; records whose yearMonth string equals it are
                    // labelled "本月" (this month).
                    String month = DateUtils.format(new Date(), "yyyy-MM");
                    if (data.getData().getData() == null || data.getData().getData().size() == 0) {
                        // An empty later page leaves the list and views unchanged; only an empty
                        // first page shows the no-data view.
                        if (pageIndex == 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            recordRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        noDataView.setVisibility(View.GONE);
                        recordRecyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < data.getData().getData().size(); i++) {
                            if (month.equals(data.getData().getData().get(i).getYearMonth())) {
                                data.getData().getData().get(i).setMonth("本月");
                            }
                        }
                        // 下一页的第一条与上一页的最后一条同月时,标记为同月
                        if (pageIndex != 1 && !records.isEmpty()) {
                            // Compares the last record already held with the first new one,
                            // because the month grouping inside a page cannot see across the page
                            // boundary.
                            if (records.get(records.size() - 1).getYearMonth().equals(data.getData().getData().get(0).getYearMonth())) {
                                data.getData().getData().get(0).setSameMonth(true);
                            }
                        }
                        records.addAll(data.getData().getData());
                        recordAdapter.setData(records);
                    }
                    // Reached after both the empty and non-empty branches, and repeated in
                    // showRecordError, so the refresh layout gets the same two calls whatever the
                    // outcome.
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }

                }

                @Override
                public void showRecordError(String msg) {
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                    // A failed later page keeps the records already shown; only a failed first
                    // page switches to the no-data view.
                    if (pageIndex == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        recordRecyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void showEnterPoints(IntegalEnterPointData sxUnionPoints) {
                    integralBalance = sxUnionPoints.getData();
                    integralNumberView.setText(integralBalance);
                }

                @Override
                public void showEnterPointsError(String msg) {

                }

                @Override
                public void showExchangeConfig(ExchangeConfigDataBean data) {
                }

                @Override
                public void showConfigError(String msg) {

                }

                @Override
                public void showCouponState(CouponStateDataBean stateBean) {
                }


                @Override
                public void showStateError(String msg) {

                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_bean;
    }

    /**
     * Four preset bean amounts, 10, 50, 100 and 1000, one per cell of the 4-column grid.
     */
    private ArrayList<IntegralBeanDataBean> beanOptions = new ArrayList<>();

    @Override
    protected void initView() {
        PAGE_ID = "IntegralMallBeans";

        beanOptions.add(new IntegralBeanDataBean("10"));
        beanOptions.add(new IntegralBeanDataBean("50"));
        beanOptions.add(new IntegralBeanDataBean("100"));
        beanOptions.add(new IntegralBeanDataBean("1000"));
        noDataView = findViewById(R.id.no_data_view);
        hintView = findViewById(R.id.hint_view);
        beanRecyclerView = findViewById(R.id.bean_recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        integralNumberView = findViewById(R.id.integral_number_view);
        changeButton = findViewById(R.id.immediately_change_view);
        beanNumberInput = findViewById(R.id.bean_number_ed_view);
        recordRecyclerView = findViewById(R.id.bean_record_recycler_view);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is raised before the request, so showExchangeBeanRecords sees a value
                // above 1 and appends rather than clears.
                pageIndex++;
                initPresenter();
                presenter.loadExchangeBeanRecords(pageIndex, pageSize, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback clear the old records before adding the new
                // page.
                pageIndex = 1;
                initPresenter();
                presenter.loadExchangeBeanRecords(pageIndex, pageSize, true);
            }
        });


        findViewById(R.id.navigation_left_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changeButton.setOnClickListener(this);
        gridDecoration = new GridViewItemDecoration(4, d.a(this, 7.0F), false);
        beanRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        beanRecyclerView.addItemDecoration(gridDecoration);
        recordRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        beanAdapter = new ExchangeBeanAdapter(this, beanOptions);
        recordAdapter = new ExchangeRecordBeanAdapter(this, records);
        beanRecyclerView.setAdapter(beanAdapter);
        recordRecyclerView.setAdapter(recordAdapter);

        beanAdapter.setOnItemClickListener(new ExchangeBeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // ClickUtils.canClick() gates the tap; when it returns false, the input is left
                // unchanged.
                if (ClickUtils.canClick()) {
                    beanNumberInput.setText(beanOptions.get(position).getNumber());
                    beanNumberInput.setText(beanOptions.get(position).getNumber());
                }
            }
        });

    }

    @Override
    protected void initData() {
        requestData();

    }

    /**
     * Loads three things at once: the first request for records with the current pageIndex, the
     * point balance and the hint text, which the presenter writes into hintView itself.
     */
    private void requestData() {
        initPresenter();
        presenter.loadExchangeBeanRecords(pageIndex, pageSize, true);
        presenter.loadEnterPoints();
        presenter.showBeanHint(hintView);
    }

    /**
     * pageIndex starts at 1 and is moved by refresh, load more and a successful exchange; pageSize
     * is fixed at 10 records per request.
     */
    private int pageIndex = 1, pageSize = 10;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.immediately_change_view:
                if (ClickUtils.canClick()) {
                    // The input must be non-empty and at least 1 before the confirm dialog opens;
                    // each failure shows a toast and stops here.
                    if (TextUtils.isEmpty(beanNumberInput.getText().toString())) {
                        ToastUtils.show(this, "请选择或输入要兑换商选豆数量");
                        return;
                    } else if (Integer.parseInt(beanNumberInput.getText().toString()) < 1) {
                        ToastUtils.show(this, "输入的兑换数量不能小于1");
                        return;
                    }

                    // The cost is beans × pointsPerBean, with the first factor cast to long so the
                    // product is done in long arithmetic; e.g. 1000 beans × 100 gives 100000
                    // points, and 30000000 × 100 = 3000000000 would exceed the int range.
                    dialog = ConfirmDialog.show(false, this, "是否确认花费"
                                    + String.valueOf((long) Integer.parseInt(beanNumberInput.getText().toString()) * Integer.parseInt(pointsPerBean)) + "积分兑换" + beanNumberInput.getText().toString() + "商选豆"
                            , "取消", "确定",
                            new ConfirmDialog.ConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    // Records a click event before the exchange request is sent.
                                    sendClick("sx_1642667324241|2");
                                    initPresenter();
                                    // The amount is read from the input again at confirm time, and
                                    // the success callback clears the input afterwards.
                                    presenter.loadSxBeanExchange(beanNumberInput.getText().toString(), true);
                                    if (dialog != null) {
                                        dialog.cancel();
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (dialog != null) {
                                        dialog.cancel();
                                        dialog.dismiss();
                                    }
                                }
                            });

                }
                break;
        }
    }

}
