/*
 * Lists the shops for one task, with paged loading and a keyword search on shop name. start passes
 * a task row as a Serializable extra. initView reads that row, installs a custom navigation bar
 * holding a back button and a search box, and wires the list and refresh layout; initData then
 * loads the first page. loadShops sends the task id, page, pageSize and keywords as JSON,
 * bindReport appends rows, and onComplete toggles the empty view. Searching or clearing the box
 * resets paging and the list before reloading, and tapping a row opens the shop detail screen for
 * that row's shop and task.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.ShopListAdapter2;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ShopReportListBean;
import com.jd.hyt.bean.TaskReportListBean;
import com.jd.hyt.widget.EditCancelView;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.utils.JsonUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店的任务列表
 */
public class StatisticalShopListActivity extends BaseActivity implements View.OnClickListener, ListView.OnItemClickListener {

    private ShopListAdapter2 adapter;
    View noDataView;

    private TwinklingRefreshLayout refreshLayout;
    private EditCancelView searchView;

    /**
     * Stays null when the extra is missing or is not a TaskReportRow. loadShops reads its task id
     * for every request.
     */
    private TaskReportListBean.TaskReportRow taskRow;
    private int page = 1;
    private int pageSize = 10;
    /**
     * The current search text, sent with every page. It is kept across load-more calls so later
     * pages stay filtered, and only a search or clearing the box resets it.
     */
    private String keywords = "";

    public static void start(Context context, TaskReportListBean.TaskReportRow row) {
        Intent starter = new Intent(context, StatisticalShopListActivity.class);
        starter.putExtra("extra_item", row);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.StatisticalShopListActivity");
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_statistical_shop_list;
    }

    @Override
    protected void initView() {
        noDataView = findViewById(R.id.no_data);
        // The inflated bar supplies imv_back_btn and editcancel_view, so both lookups below depend
        // on this call coming first.
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input_2, null));
        findViewById(R.id.imv_back_btn).setOnClickListener(this);
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        searchView.setEditCancelCallBack(new EditCancelView.EditCancelListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTextChanged(String txt) {
                // Acts only when the box is emptied, so typing alone sends no requests. Clearing
                // drops the filter and reloads the full list from page 1.
                if (TextUtils.isEmpty(txt)) {
                    keywords = txt;
                    page = 1;
                    adapter.clear();
                    // Calling notifyDataSetChanged right after clear makes the old rows vanish at
                    // once, instead of when the new page arrives.
                    adapter.notifyDataSetChanged();
                    loadShops();
                }
            }

            @Override
            public void onSubmit(String searchKey) {
            }
        });
        searchView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String txt) {
                // A search always restarts from page 1 with an empty list. Without this reset, new
                // results would be appended to rows from the previous keywords.
                keywords = txt;
                page = 1;
                adapter.clear();
                adapter.notifyDataSetChanged();
                loadShops();
            }
        });
        // The instanceof check stops a missing or differently typed extra from failing on the
        // cast.
        if (getIntent().getSerializableExtra("extra_item") instanceof TaskReportListBean.TaskReportRow) {
            taskRow = (TaskReportListBean.TaskReportRow) getIntent().getSerializableExtra("extra_item");
        }


        ListView listView = findViewById(R.id.statisticalTaskListView);

        adapter = new ShopListAdapter2(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);


        refreshLayout = findViewById(R.id.refresh);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                adapter.clear();
                loadShops();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the current keywords and moves to the next page. If the call
                // fails, onFail steps the page back, for example from 3 to 2.
                page++;
                loadShops();
            }
        });
    }

    @Override
    protected void initData() {

        loadShops();
    }

    private void loadShops() {
        LiveApi api = RetrofitManager.create3(LiveApi.class, "");
        // The body carries taskId, page, pageSize and keywords; on the first load the keyword is
        // empty.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("taskId", taskRow.getTaskId());
        objectMap.put("page", page);
        objectMap.put("pageSize", pageSize);
        objectMap.put("keywords", keywords);
        api.getShopReport("diqinGw.report.myNewShopReport", JsonUtils.toJsonObject(objectMap).toString())
                .compose(new NetTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver(this, this, true, true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        onReport((ShopReportListBean) o);
                    }

                    public void onReport(ShopReportListBean reportEntity) {
                        bindReport(reportEntity);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Rolls back the page advanced by onLoadMore, never below 1, so a retry
                        // asks for the same page again.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Uses the adapter's total count, so an empty later page keeps the earlier
                        // rows shown. The no-data view appears only when the whole list is empty.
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
     * Null or unsuccessful responses add nothing. Rows from a successful response are appended to
     * what the adapter already holds.
     */
    private void bindReport(ShopReportListBean reportEntity) {
        if (reportEntity != null && reportEntity.isSuccess()) {
            ShopReportListBean.ShopTaskReportBean bean = reportEntity.getShopTaskReport();
            if (bean != null) {
                adapter.addData(bean.getRows());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The default title back button and the custom bar's back button both close the screen.
        if (v.getId() == R.id.title_left_btn) {
            this.onBackPressed();
        } else if (v.getId() == R.id.imv_back_btn) {
            this.onBackPressed();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Concatenation turns the row ids into Strings, because the detail screen takes String
        // extras.
        ShopReportListBean.ShopTaskReportBean.RowsBean item = (ShopReportListBean.ShopTaskReportBean.RowsBean) adapter.getItem(position);
        StatisticalShopDetailActivity.start(this, ""+item.getShopId(), ""+item.getTaskId());
    }
}
