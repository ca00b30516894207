/*
 * Lists the tasks reported for the current user one page at a time and routes a tapped task
 * onward. initView sets up the list and refresh layout, initData loads page 1, and loadTasks sends
 * only page and pageSize as JSON. bindReport appends rows, and onComplete toggles the empty view.
 * On a tap, onItemClick reads the cached user type: type "4" opens the shop detail screen
 * directly, while any other value, or no cached user, opens the shop list for that task.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.TaskListAdapter2;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.TaskReportListBean;
import com.jd.hyt.bean.UserBaseInfoModel;
import com.jd.hyt.utils.UserUtils;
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
 * 任务统计列表
 */
public class StatisticalTaskListActivity extends BaseActivity implements ListView.OnItemClickListener {

    private ListView listView;
    private TaskListAdapter2 adapter;
    private View noDataView;

    private TwinklingRefreshLayout refreshLayout;
    /**
     * 1-based page shared by the refresh listener and the request callbacks. It is reset on
     * refresh, advanced on load-more and rolled back on failure.
     */
    private int page = 1;
    private int pageSize = 10;

    public static void start(Context context) {
        Intent starter = new Intent(context, StatisticalTaskListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.StatisticalTaskListActivity");
        super.onCreate(savedInstanceState);
        setNavigationTitle("任务统计列表");
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_statistical_task_list;
    }

    @Override
    protected void initView() {
        noDataView = findViewById(R.id.no_data);
        listView = findViewById(R.id.statisticalTaskListView);
        adapter = new TaskListAdapter2(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshLayout = findViewById(R.id.refresh);

        refreshLayout = findViewById(R.id.refresh);
        // Only pull-down refresh is turned off; paging runs through onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // Clearing is required because bindReport appends; without it, page 1 would be
                // added after the old rows.
                adapter.clear();
                loadTasks();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advanced before the request, so with page 1 shown the call asks for page 2. If
                // that fails, onFail returns the page to 1.
                page++;
                loadTasks();
            }
        });
    }

    @Override
    protected void initData() {
        loadTasks();
    }


    private void loadTasks() {
        // The body holds only page and pageSize; no task or shop filter is sent.
        LiveApi api = RetrofitManager.create3(LiveApi.class, "");
        Map<String, Object> objectMap = new HashMap<>(1);
        objectMap.put("page", page);
        objectMap.put("pageSize", pageSize);
        api.getTaskReport("diqinGw.report.myNewTaskReport", JsonUtils.toJsonObject(objectMap).toString())
                .compose(new NetTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver(this, this, true, true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        onReport((TaskReportListBean) o);
                    }

                    public void onReport(TaskReportListBean reportEntity) {
                        bindReport(reportEntity);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Keeps the page at the last page that loaded, never below 1, so the next
                        // load-more retries the failed page.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Based on all rows held by the adapter, not on this response alone, so an
                        // empty later page does not hide earlier rows.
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
     * Skips null or unsuccessful responses, and appends the returned rows without replacing
     * earlier ones.
     */
    private void bindReport(TaskReportListBean reportEntity) {
        if (reportEntity != null && reportEntity.isSuccess()) {
            TaskReportListBean.TaskReportItemBean reportItemBean = reportEntity.getTaskReport();
            if (reportItemBean != null) {
                adapter.addData(reportItemBean.getRows());
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskReportListBean.TaskReportRow item = (TaskReportListBean.TaskReportRow) adapter.getItem(position);
        UserBaseInfoModel.DiqinManagerBean userCache = UserUtils.getDiqinManager();
        // A missing cached user gives an empty type, which falls through to the shop list branch.
        String businessUserType = userCache != null ? userCache.getUserType() : "";
        if ("4".equals(businessUserType)) {
            // Here the row's id goes into the shop id parameter, so the shop list step is skipped.
            StatisticalShopDetailActivity.start(this, item.getId(), item.getTaskId());
        } else {
            // Passes the whole row, because the shop list reads its task id from it for every
            // request.
            StatisticalShopListActivity.start(this, item);
        }

    }
}
