/*
 * Shows one shop's task report: a header with the shop name and a person's name, above a paged
 * list of detail rows. start passes shopId and taskId as extras, which initView reads while wiring
 * the list and the refresh layout, and initData loads the first page. loadShopDetails posts
 * shopId, taskId, page and pageSize as a JSON string. bindReport appends the returned rows and
 * fills the header, and onComplete switches between the list and the empty view. The refresh
 * listener and the request callbacks share the page field, moving it forward on load-more and back
 * on failure.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.ShopDetailAdapter;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ShopDetailReportBean;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.utils.JsonUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店任务详情页
 */
public class StatisticalShopDetailActivity extends BaseActivity {

    private ListView listView;
    private ShopDetailAdapter adapter;
    private View noDataView;
    private TextView shopNameView;
    private TextView nameView;
    private String shopId;

    private String taskId;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * 1-based page number sent with every request. onRefresh resets it to 1, onLoadMore increments
     * it before loading, and onFail rolls it back.
     */
    private int page = 1;
    private int pageSize = 10;

    public static void start(Context context, String shopId, String taskId) {
        Intent starter = new Intent(context, StatisticalShopDetailActivity.class);
        starter.putExtra("key_shopId", shopId);
        starter.putExtra("key_taskId", taskId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.StatisticalShopDetailActivity");
        super.onCreate(savedInstanceState);
        setNavigationTitle("任务统计");
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_statistical_task;
    }

    @Override
    protected void initView() {
        noDataView = findViewById(R.id.no_data);
        shopNameView = findViewById(R.id.statisticalShopDetailShopName);
        nameView = findViewById(R.id.statisticalShopDetailName);
        // Both ids go into every request body, so they must be read before loadShopDetails first
        // runs.
        shopId = getIntent().getStringExtra("key_shopId");
        taskId = getIntent().getStringExtra("key_taskId");

        listView = findViewById(R.id.statisticalTaskListView);
        adapter = new ShopDetailAdapter(this);
        listView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh);
        // Only pull-down refresh is switched off here; the listener below still handles both
        // refresh and load-more callbacks.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and clears the adapter first, because bindReport
                // only ever appends rows.
                page = 1;
                adapter.clear();
                loadShopDetails();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the call so the request asks for the next page. onFail undoes
                // it on failure: page 2 becomes 3, the call fails, page returns to 2, and the next
                // load-more asks for 3 again.
                page++;
                loadShopDetails();
            }
        });
    }

    @Override
    protected void initData() {
        loadShopDetails();
    }


    private void loadShopDetails() {
        // Builds the request body from the current paging state and sends it with the fixed method
        // string. The result is typed by the cast in onSuccess.
        LiveApi api = RetrofitManager.create3(LiveApi.class, "");
        Map<String, Object> objectMap = new HashMap<>(1);
        objectMap.put("shopId", shopId);
        objectMap.put("taskId", taskId);
        objectMap.put("page", page);
        objectMap.put("pageSize", pageSize);
        api.getShopDetailReport("diqinGw.report.myNewShopDetailReport", JsonUtils.toJsonObject(objectMap).toString())
                .compose(new NetTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver(this, this, true, true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        onReport((ShopDetailReportBean) o);
                    }

                    public void onReport(ShopDetailReportBean reportEntity) {
                        bindReport(reportEntity);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The page never goes below 1, so a failed first load leaves it at 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Decided from the adapter's total row count, not from this response. A
                        // later page that returns nothing still leaves the earlier rows visible.
                        if (adapter.getCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }

    /**
     * Ignores null or unsuccessful responses. Every successful page rewrites the header, and rows
     * are appended, never replaced.
     */
    private void bindReport(ShopDetailReportBean reportEntity) {
        if (reportEntity != null && reportEntity.isSuccess()) {
            ShopDetailReportBean.ShopReport shopReport = reportEntity.getShopReport();
            if (shopReport != null) {
                List<ShopDetailReportBean.ShopDetailRow> list = shopReport.getRows();
                adapter.addData(list);
            }
            ShopDetailReportBean.ShopDetail shopDetail = reportEntity.getShopDetail();
            if (shopDetail != null) {
                shopNameView.setText(shopDetail.getShopName());
                nameView.setText(shopDetail.getName());
            }
        }
    }
}
