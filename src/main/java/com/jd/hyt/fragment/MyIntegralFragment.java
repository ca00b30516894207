/*
 * Shows a paged list of point records for one of three point types, and gives the first row of
 * each month a summary string. newInstance stores the bean, initView reads it back and wires the
 * list, and initData starts the first load. Each loadData call asks the presenter for the current
 * page. The callback merges the result into the shared dataList, rebuilds the month summaries
 * across the whole list, switches between the list and the empty views, and advances page. The
 * adapter and the click listener read the same dataList, so a list position maps straight to its
 * entry.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.activity.IntegralBuyDetailsActivity;
import com.jd.hyt.activity.MyIntegralActivity;
import com.jd.hyt.adapter.MyIntegralAdapter;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.IntegalPointListData;
import com.jd.hyt.bean.IntegralDataBean;
import com.jd.hyt.diqin.utils.DateUtils;
import com.jd.hyt.presenter.IntegralPointPresenter;
import com.jd.hyt.utils.ClickUtils;

import java.util.ArrayList;
import java.util.Date;

public class MyIntegralFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private MyIntegralAdapter adapter;
    private IntegralDataBean integralData;
    private RelativeLayout noDataLayout;
    private NestedScrollView scrollView;
    private TextView noDataText;

    private IntegralPointPresenter presenter;
    /**
     * Next page to request, starting at 1; the success callback increments it and loadData(true)
     * sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds every loaded page. The adapter is built over this same list, and item clicks index
     * into it.
     */
    private ArrayList<IntegalPointListData.DataBeanX.DataBean> dataList = new ArrayList<>();


    /**
     * Creates the presenter only once and reuses it after that, so the callback below always reads
     * this fragment's current page and dataList.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new IntegralPointPresenter(activity, new IntegralPointPresenter.IntegralPointCallback() {
                @Override
                public void onIntegralPointsLoaded(IntegalPointListData integalPointListData) {
                    // A first-page response replaces earlier rows, as after a refresh.
                    if (page == 1) {
                        dataList.clear();
                    }

                    // Only a non-null, non-empty nested list is appended; a null or empty one
                    // falls to the empty-state branch below.
                    if (integalPointListData.getData() != null && integalPointListData.getData().getData() != null && integalPointListData.getData().getData().size() != 0) {
                        dataList.addAll(integalPointListData.getData().getData());
                        // Each row's month string is compared with this yyyy-MM value, so a row
                        // matches the current month only if its month uses the same format.
                        String currentTime = DateUtils.format(new Date(), "yyyy-MM");
                        // Rescans the whole accumulated list, not just the new page, so summaries
                        // set earlier are rebuilt on every load. A row gets a summary only if it
                        // is the first row or its month differs from the row above; rows that
                        // continue a month are not touched. For months M, M, N the rows at index 0
                        // and 2 get summaries.
                        for (int i = 0; i < dataList.size(); i++) {
                            String typeStr = null;
                            if (i == 0) {
                                // The first row gets the this-month wording when its month equals
                                // the current month; otherwise its own month is put in front.
                                if (currentTime.equals(dataList.get(i).getMonth())) {
                                    // A type outside 0 to 2 matches no case, so typeStr stays null
                                    // and null is stored on the row.
                                    switch (integralData.getType()) {
                                        case 0:// 所有积分
                                            // The summary wraps the obtained and used amounts in
                                            // inline font tags.
                                            typeStr = "本月已获取<font color='#3CBC77'>" + dataList.get(i).getYhq() + "</font>积分 已使用<font color='#F43806'>" + dataList.get(i).getYsy() + "</font>积分";
                                            break;
                                        case 1:// 已获积分
                                            typeStr = "本月已获取<font color='#3CBC77'>" + dataList.get(i).getYhq() + "</font>积分";
                                            break;
                                        case 2:// 已使用积分
                                            typeStr = "本月已使用<font color='#F43806'>" + dataList.get(i).getYsy() + "</font>积分";
                                            break;
                                    }
                                    dataList.get(i).setTypeStr(typeStr);
                                } else {
                                    switch (integralData.getType()) {
                                        case 0:// 所有积分
                                            typeStr = dataList.get(i).getMonth() + "已获取<font color='#3CBC77'>" + dataList.get(i).getYhq() + "</font>积分 已使用<font color='#F43806'>" + dataList.get(i).getYsy() + "</font>积分";
                                            break;
                                        case 1:// 已获积分
                                            typeStr = dataList.get(i).getMonth() + "已获取<font color='#3CBC77'>" + dataList.get(i).getYhq() + "</font>积分";
                                            break;
                                        case 2:// 已使用积分
                                            typeStr = dataList.get(i).getMonth() + "已使用<font color='#F43806'>" + dataList.get(i).getYsy() + "</font>积分";
                                            break;
                                    }
                                    dataList.get(i).setTypeStr(typeStr);
                                }
                            } else {
                                // A new group starts only when the month changes from the row
                                // above, so grouping depends on rows of one month being next to
                                // each other.
                                if (!(dataList.get(i).getMonth()).equals(dataList.get(i - 1).getMonth())) {
                                    switch (integralData.getType()) {
                                        case 0:// 所有积分
                                            typeStr = dataList.get(i).getMonth() + "已获取<font color='#3CBC77'>" + dataList.get(i).getYhq() + "</font>积分 已使用<font color='#F43806'>" + dataList.get(i).getYsy() + "</font>积分";
                                            break;
                                        case 1:// 已获积分
                                            typeStr = dataList.get(i).getMonth() + "已获取<font color='#3CBC77'>" + dataList.get(i).getYhq() + "</font>积分";
                                            break;
                                        case 2:// 已使用积分
                                            typeStr = dataList.get(i).getMonth() + "已使用<font color='#F43806'>" + dataList.get(i).getYsy() + "</font>积分";
                                            break;
                                    }
                                    dataList.get(i).setTypeStr(typeStr);
                                }
                            }
                        }

                        // Passes the same list the adapter was built with.
                        adapter.setData(dataList);
                        noDataLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty later page keeps the rows already shown; only an empty first
                        // page brings up the no-data views.
                        if (page == 1) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    // Both refreshLayout calls run after every response, successful or failed,
                    // when the host is MyIntegralActivity and its refreshLayout is set.
                    if (getActivity() instanceof MyIntegralActivity) {
                        if (getActivity() != null && (((MyIntegralActivity) getActivity()).refreshLayout) != null) {
                            ((MyIntegralActivity) getActivity()).refreshLayout.c();
                        }
                        if (getActivity() != null && (((MyIntegralActivity) getActivity()).refreshLayout) != null) {
                            ((MyIntegralActivity) getActivity()).refreshLayout.b();
                        }
                    }
                    // Runs after every successful response, including one with no rows.
                    page++;
                }

                @Override
                public void onIntegralPointsFail(String msg) {
                    // A failed request shows the empty views only when nothing has loaded yet. It
                    // does not advance page, so the next load asks for the same page again.
                    if (page == 1 && dataList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (getActivity() instanceof MyIntegralActivity) {
                        if (getActivity() != null && (((MyIntegralActivity) getActivity()).refreshLayout) != null) {
                            ((MyIntegralActivity) getActivity()).refreshLayout.c();
                        }
                        if (getActivity() != null && (((MyIntegralActivity) getActivity()).refreshLayout) != null) {
                            ((MyIntegralActivity) getActivity()).refreshLayout.b();
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the bean under the "bean" key that initView reads back.
     */
    public static Fragment newInstance(IntegralDataBean integralDataBean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", integralDataBean);
        MyIntegralFragment fragment = new MyIntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_integral;
    }

    @Override
    protected void initView() {
        // Reads the bean stored by newInstance. Its type selects both the request filter in
        // loadData and the empty-state message below.
        integralData = (IntegralDataBean) getArguments().getSerializable("bean");
        recyclerView = (RecyclerView) findViewById(R.id.listview_integral);
        noDataText = (TextView) findViewById(R.id.nodata_context_view);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_view_layout);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is built over dataList itself, the list the callback fills.
        adapter = new MyIntegralAdapter(activity, dataList);
        recyclerView.setAdapter(adapter);
        // A type other than 0 to 2 keeps the empty text set in the layout.
        switch (integralData.getType()) {
            case 0:// 所有积分
                noDataText.setText("暂无积分明细");
                break;
            case 1:// 已获积分
                noDataText.setText("暂无获取明细");
                break;
            case 2:// 已使用积分
                noDataText.setText("暂无使用明细");
                break;
        }
    }

    @Override
    public void refreshData() {

    }

    /**
     * With isRefresh true the request restarts at page 1, and that response clears dataList. With
     * false it asks for the page after the last successful one. Nothing is requested while
     * integralData is null.
     */
    public void loadData(boolean isRefresh) {
        initPresenter();
        if (isRefresh) page = 1;
        if (integralData != null) {
            presenter.loadIntegralPoints(page, pageSize, integralData.getType());
        }
    }

    @Override
    protected void initData() {
        // The first load is started before the item click listener is attached.
        loadData(true);
        adapter.setOnItemClickListener(new MyIntegralAdapter.IntegralClickListener() {
            @Override
            public void onDetailClick(int position) {
                if (ClickUtils.canClick()) {
                    // Opens the detail only when ClickUtils.canClick returns true. The position is
                    // used directly as an index into dataList.
                    IntegralBuyDetailsActivity.start(activity, dataList.get(position).getActId());
                }
            }
        });
    }
}
