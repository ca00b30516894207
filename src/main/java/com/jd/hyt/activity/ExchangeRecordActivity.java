/*
 * Lists the gift-exchange records in pages of ten with pull-to-refresh and load-more, using a
 * lazily created ExchangeRecordPresenter2. initData loads page 1, and the callback replaces or
 * appends to the records list shared with the adapter and stores totalPage. onLoadMore checks
 * totalPage before asking for another page.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.hyt.R;
import com.jd.hyt.adapter.ExchangeRecordAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.InviteExchangeRecordDataBean;
import com.jd.hyt.presenter.ExchangeRecordPresenter2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 邀请有礼(裂变)
 * 兑换礼品 - 兑换记录
 */
public class ExchangeRecordActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private ExchangeRecordAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ArrayList<InviteExchangeRecordDataBean.DataBeanX.DataBean> records = new ArrayList<>();
    private ExchangeRecordPresenter2 presenter;

    private void initPresenter() {
        if (presenter == null) {
            presenter = new ExchangeRecordPresenter2(this, new ExchangeRecordPresenter2.ExchangeRecordCallback() {
                @Override
                public void onRecordsLoaded(InviteExchangeRecordDataBean exchangeRecordDataBean) {
                    // Records and totalPage change only when both levels of data are present;
                    // otherwise the list stays as it is, but b() and c() still run on the refresh
                    // layout.
                    if (exchangeRecordDataBean.getData() != null) {
                        if(exchangeRecordDataBean.getData().getData() != null) {
                            if (pageNum == 1) {
                                records.clear();
                            }
                            totalPage = exchangeRecordDataBean.getData().getTotalPage();
                            records.addAll(exchangeRecordDataBean.getData().getData());
                            adapter.setData(records);
                        }
                    }
                    refreshLayout.b();
                    refreshLayout.c();
                }

                @Override
                public void onRecordsError(String error) {
                    // Undoes the load-more increment so the same page is asked for next time; page
                    // 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.b();
                    refreshLayout.c();
                }
            });
        }
    }

    /**
     * Stays 0 until the first response arrives, so a load-more before then sends no request.
     */
    private int totalPage;


    private int pageNum = 1;

    private int pageSize = 10;

    public static void start(Activity activity) {
        Intent mIntent = new Intent(activity, ExchangeRecordActivity.class);
        mIntent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        mIntent.putExtra("HIDE_TOP_MAIN_BAR", true);
        activity.startActivity(mIntent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_record;
    }
    @Override
    protected void initView() {
        PAGE_ID = "sxFissionExchangeList";
        recyclerView = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0f);
        refreshLayout.d(true);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ExchangeRecordAdapter(ExchangeRecordActivity.this, records);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                //要请求的页数>已有数据的总页数
                if (pageNum > totalPage) {
                    refreshLayout.b();
                    refreshLayout.c();
                } else {
                    initPresenter();
                    presenter.loadRecords(pageNum, pageSize);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 1; the callback clears records when that page arrives with
                // data.
                pageNum = 1;
                initPresenter();
                presenter.loadRecords(pageNum, pageSize);
            }
        });
    }

    @Override
    protected void initData() {
        initPresenter();
        presenter.loadRecords(pageNum, pageSize);
    }
}
