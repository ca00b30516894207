/*
 * Shows a paged list of tasks for one status, fetched ten at a time through LiveApi with the
 * method name diqinGw.task.myTaskList. The first page loads when the tab becomes visible: from
 * setUserVisibleHint, or from initData if the tab was already visible. Later pages come from the
 * refresh layout's load-more gesture. Every request goes through loadTasks, which the loading flag
 * limits to one at a time. A refresh asked for in the meantime is kept in refreshPending and
 * replayed from onComplete. Page 1 replaces taskList, later pages append to it, and the adapter
 * shares that list.
 */
package com.jd.hyt.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.TaskListAdapter;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.TaskInfoBean;
import com.jd.hyt.bean.TaskModel;
import com.jd.rx_net_login_lib.utils.JsonUtils;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TaskListAdapter taskListAdapter;
    private List<TaskInfoBean> taskList;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Blocks overlapping requests and is cleared in onComplete. A load-more started while one is
     * running is dropped; a refresh waits for it to complete.
     */
    private boolean loading = false;
    /**
     * Several refreshData calls during one request collapse into a single reload after the request
     * ends.
     */
    private boolean refreshPending = false;
    /**
     * The constructor sets "1", but initData overwrites it with the "status" argument, which is
     * the value every request sends.
     */
    private String    status   = "0";
    /**
     * Counts from one; load-more advances it before the request, and a failed request steps it
     * back.
     */
    private int       page     = 1;
    private int       pageSize = 10;

    public TaskFragment() {
        status = "1";
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {

        taskList = new ArrayList<>();
        taskListAdapter = new TaskListAdapter(getActivity(), taskList);
        recyclerView = mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(taskListAdapter);
        refreshLayout = mainView.findViewById(R.id.refresh);

        // With pull-down refresh off, the first page comes from refreshData rather than from this
        // layout.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadTasks();
            }

            // 加载下一页
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Checking before page++ keeps a dropped load-more from skipping a page number.
                if (loading) {
                    return;
                }
                page++;
                loadTasks();
            }
        });


    }

    @Override
    protected void initData() {
        // Requires arguments that carry "status"; null arguments would throw here.
        status = getArguments().getString("status");
        // Covers a tab that was already visible before its views existed, when the visibility hint
        // arrived too early to load.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    /** The pager marks the chosen tab's page visible: it then loads its first page. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // setUserVisibleHint can arrive before initView has built the list and adapter; nothing
        // loads then, and initData does the load instead.
        if (taskList != null && taskListAdapter != null) {
            if (loading) {
                refreshPending = true;
                return;
            }
            page = 1;
            loadTasks();
        }
    }

    private void loadTasks() {
        if (loading) {
            return ;
        }
        loading = true;
        // The query is sent as one JSON string built from page, pageSize and status, all as
        // strings, for example page "2", pageSize "10", status "1".
        LiveApi api = RetrofitManager.create3(LiveApi.class, "");
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("status", status);
        api.requestTask("diqinGw.task.myTaskList", JsonUtils.toJsonObject(params).toString())
                .compose(new NetTransformer<>())
                .compose(new LoadingTransformer<Object>(activity, true))
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new BaseObserver<Object>(activity, this, true, true) {
                    @Override
                    public void onSuccess(Object bean) {
                        handleTaskModel((TaskModel) bean);
                    }

                    public void handleTaskModel(TaskModel bean) {
                        // A null model, or a missing or empty row list, leaves taskList and the
                        // adapter as they were, even for page 1.
                        if (bean != null && bean.getTaskList() != null && bean.getTaskList().getRows() != null && bean.getTaskList().getRows().size() > 0) {
                            // For page 1 the list is replaced; otherwise rows are appended, so
                            // page 3 with ten rows grows the list from 20 to 30.
                            if(page == 1){
                                taskList.clear();
                            }
                            taskList.addAll(bean.getTaskList().getRows());
                            taskListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // Stepping back lets the next load-more ask for the same page again; page
                        // 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The no-data view follows the merged list size, so a failed load-more
                        // still shows the rows already loaded.
                        if (taskList.size() < 1) {
                            showNoData();
                        } else {
                            hideNoData();
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                        // Cleared before the replay; otherwise refreshData would see loading still
                        // true and only set the flag again.
                        loading = false;
                        if (refreshPending) {
                            refreshPending = false;
                            refreshData();
                        }
                    }
                });
    }
}
