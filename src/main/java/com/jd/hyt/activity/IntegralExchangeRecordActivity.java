/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more. The first
 * load and both gestures go through one lazily built presenter. Its view callbacks read the shared
 * pageNum to decide whether to replace or append records. A first page replaces the list and can
 * switch to the empty view. Later pages append, and a failed later page rolls pageNum back so the
 * next load-more asks for the same page again. Before appending, entries of the current month are
 * relabelled, and the first entry of a page that continues the previous page's month is flagged.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.hyt.R;
import com.jd.hyt.adapter.IntegralExchangeAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ExchangeRecordListData;
import com.jd.hyt.diqin.utils.DateUtils;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.ExchangeRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;

public class IntegralExchangeRecordActivity extends BaseActivity {
    private RecyclerView recordList;
    private LinearLayout noDataView;
    private IntegralExchangeAdapter adapter;
    private ExchangeRecordPresenter presenter;
    /**
     * Backing list given to the adapter. It is cleared on page 1 and only appended to on later
     * pages, so it holds every page loaded since the last refresh.
     */
    private ArrayList<ExchangeRecordListData.DataBeanX.DataBean> records = new ArrayList<>();
    /**
     * One-based page index shared by the listener and the presenter callbacks; for example, two
     * load-mores after a refresh request pages 2 and 3, each of pageSize records.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    public SmartRefreshLayout refreshLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralExchangeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_integral_exchange_record;
    }

    @Override
    protected void initView() {
        PAGE_ID = "IntegralExchangeRecord";
        setNavigationTitle("兑换记录");
        setNavigationBarBg(R.color.white);
        recordList = findViewById(R.id.record_list_view);
        noDataView = findViewById(R.id.no_data_view);
        recordList.setLayoutManager(new LinearLayoutManagerWrapper(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        adapter = new IntegralExchangeAdapter(this, records);
        recordList.setAdapter(adapter);
        // The presenter must exist before this first request. It is built once and then reused by
        // both gestures below.
        initPresenter();
        presenter.loadExchangeRecords(pageNum, pageSize, true);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum += 1;
                initPresenter();
                presenter.loadExchangeRecords(pageNum, pageSize, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                initPresenter();
                presenter.loadExchangeRecords(pageNum, pageSize, true);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new ExchangeRecordPresenter(this, new ExchangeRecordPresenter.ExchangeRecordView() {
                @Override
                public void showExchangeRecords(ExchangeRecordListData data) {
                    // The list is cleared before the emptiness check, so a first page with no
                    // entries also drops the old records.
                    if (pageNum == 1)
                        records.clear();
                    // Current year and month in this pattern. An entry is relabelled only when its
                    // month string equals this exactly.
                    String date = DateUtils.format(new Date(), "yyyy年MM月");
                    if (data.getData() != null && data.getData().getData() != null && data.getData().getData().size() != 0) {
                        noDataView.setVisibility(View.GONE);
                        recordList.setVisibility(View.VISIBLE);
                        // Entries of the current month are labelled as "this month"
                        for (int i = 0; i < data.getData().getData().size(); i++) {
                            if (date.equals(data.getData().getData().get(i).getMonth()))
                                data.getData().getData().get(i).setMonth("本月");
                        }
                        // A page continuing the month of the previous page's last entry
                        if (pageNum != 1 && !records.isEmpty() && records.get(records.size() - 1).getMonth().equals(data.getData().getData().get(0).getMonth())) {
                            // The relabelling above has already run for both the earlier records
                            // and this page, so a page continuing the current month still matches
                            // here.
                            data.getData().getData().get(0).setSameMonth(true);
                        }
                        records.addAll(data.getData().getData());
                        adapter.setData(records);
                    } else if (pageNum == 1) {
                        // An empty later page leaves the shown list as it is; only an empty first
                        // page swaps in the no-data view.
                        noDataView.setVisibility(View.VISIBLE);
                        recordList.setVisibility(View.GONE);
                    }
                    // This check covers a result that arrives while refreshLayout is still null,
                    // because it is looked up only after the first request is sent.
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void showError(String msg) {
                    if (pageNum == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        recordList.setVisibility(View.GONE);
                    } else {
                        // This undoes the increment made in onLoadMore; for example, a failed page
                        // 3 sets pageNum back to 2, so the next load-more requests page 3 again.
                        pageNum -= 1;
                    }
                    ToastUtils.show(IntegralExchangeRecordActivity.this, msg);
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }
            });
        }
    }
}
