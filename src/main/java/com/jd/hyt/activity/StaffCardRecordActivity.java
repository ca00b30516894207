/*
 * Shows a staff member's clock-in log as a paged list that can be filtered by date, store-name
 * keyword and shop id. Each trigger (resume, refresh, load-more, search, date pick or picker
 * dismissal, clearing the search text) updates the shared page, selectedDate, keyword and shopId
 * fields, builds a new presenter and calls loadLogs. The presenter callback merges the returned
 * page into cardRecords, sets date group headers, and switches between the list and the no-data
 * view. Tapping a row opens StaffClockInStoresActivity for that record's store.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.jd.hyt.R;
import com.jd.hyt.adapter.PunchCardAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.ClockInStorsLogBean;
import com.jd.hyt.diqin.utils.DateUtils;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.ClockInLogPresenter;
import com.jd.hyt.widget.EditCancelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 员工打卡记录界面
 */
public class StaffCardRecordActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PunchCardAdapter adapter;
    /**
     * The same list object is handed to the adapter at creation and again by setData; a page-1
     * success clears it, and later pages are appended to it.
     */
    private ArrayList<ClockInStorsLogBean.DataBeanX.DataBean> cardRecords = new ArrayList<>();
    private EditCancelView editCancelView;
    private ImageView timeSortView;
    private ClockInLogPresenter logPresenter;
    private RelativeLayout noDataViewLayout;
    /**
     * Passes no shopId or isSearch extra, so initView falls back to shopId -1 and a visible search
     * box.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,StaffCardRecordActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * When isSearch is false, initView hides the search box; shopId is sent with every loadLogs
     * call until the search text is cleared.
     */
    public static void startWithShop(Context context,int shopId,boolean isSearch){
        Intent intent = new Intent(context,StaffCardRecordActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("shopId",shopId);
        intent.putExtra("isSearch",isSearch);
        context.startActivity(intent);
    }

    /**
     * One-based page counter. Load-more increments it before requesting, and an empty or failed
     * later page decrements it, so the next load-more asks for the same page again: page 2 shown,
     * load-more asks for 3, empty result, page returns to 2.
     */
    private int page = 1;
    private int pageSize = 10;
    private TimePickerView timePickerView;
    /**
     * Links the date picker's select and dismiss listeners: onTimeSelect sets it, and the dismiss
     * handler clears the date filter only while it is still false, then resets it.
     */
    private boolean dateSelected = false;
    /**
     * Empty until a date is picked; dismissing the picker without a pick sets it back to empty.
     */
    private String selectedDate = "";
    private String keyword ="";
    private boolean searchable = true;
    /**
     * -1 when the launch intent carries no shopId, and reset to -1 when the search text is
     * emptied.
     */
    private int shopId = -1;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_card_record;
    }

    @Override
    protected void initData() {

    }

    /**
     * Every load path calls this before loadLogs, so each request gets a fresh presenter whose
     * callback reads the page value current when the response arrives.
     */
    private void initPresenter() {
        logPresenter = new ClockInLogPresenter(this, new ClockInLogPresenter.Callback() {
            @Override
            public void onSuccess(ClockInStorsLogBean logBean) {
                // An empty or missing list on page 1 shows the no-data view. On later pages it
                // leaves the rows shown and steps page back.
                if (logBean.getData() != null && logBean.getData().getData() != null && logBean.getData().getData().size() != 0) {
                    // Clearing only on page 1 makes refresh and new filters replace the list while
                    // load-more appends.
                    if (page == 1) {
                        cardRecords.clear();
                    }
                    // Row dates from getDt() are compared to this yyyy-MM-dd string, so only an
                    // exact match earns the today label.
                    String nowDate = DateUtils.format(new Date(), "yyyy-MM-dd");
                    cardRecords.addAll(logBean.getData().getData());
                    // 日期与上一条不同时设置日期分组标题
                    for (int i = 0; i < cardRecords.size(); i++) {
                        // The first row always gets a header: "今天" when its date is today,
                        // otherwise the date with its first hyphen turned into a line break, e.g.
                        // "YYYY-MM-DD" becomes "YYYY" above "MM-DD".
                        if (i == 0) {
                            if ((nowDate).equals(cardRecords.get(i).getDt())) {
                                cardRecords.get(i).setText("今天");
                            } else {
                                String mon = cardRecords.get(i).getDt();
                                int index = mon.indexOf("-");

                                String s = cardRecords.get(i).getDt().replaceFirst("-","\n");
                                cardRecords.get(i).setText(s);
                            }

                        } else if (!cardRecords.get(i).getDt().equals(cardRecords.get(i - 1).getDt())) {
                            String mon = cardRecords.get(i).getDt();
                            int index = mon.indexOf("-");
                            String s = cardRecords.get(i).getDt().replaceFirst("-","\n");
                            cardRecords.get(i).setText(s);
                        }
                    }
                    // Showing the list and hiding the no-data view here undoes a no-data state
                    // left by an earlier empty page-1 result.
                    adapter.setData(cardRecords);
                    noDataViewLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (page == 1) {
                        noDataViewLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                // onFailure makes the same two calls, so a request ends with them whichever
                // callback runs.
                if (refreshLayout != null) {
                    refreshLayout.b();
                    refreshLayout.c();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (refreshLayout != null) {
                    refreshLayout.b();
                    refreshLayout.c();
                }
                if (page == 1) {
                    noDataViewLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    page--;
                }
            }
        });
    }

    /**
     * Formats with the default time zone, using the current time when date is null; a pick of the
     * 5th of a month in its year gives "YYYY-MM-05".
     */
    public String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long nowDateTime = System.currentTimeMillis();
        String aTime="";
        if(date==null){
            aTime = format.format(new Date(nowDateTime));
        }else{
            aTime = format.format(date);
        }
        return aTime;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        // The defaults here match what start() leaves unset: no shop filter and search enabled.
        shopId = getIntent().getIntExtra("shopId",-1);
        searchable = getIntent().getBooleanExtra("isSearch",true);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycle_view);
        noDataViewLayout = findViewById(R.id.no_data_view_layout);
        timeSortView = findViewById(R.id.time_sort_view);
        editCancelView = findViewById(R.id.editcancel_view);
        editCancelView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        if (!searchable){
            editCancelView.setVisibility(View.GONE);
        }
        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSubmit(String text) {

            }

            // Acts only when the box becomes empty: keyword and shopId are cleared and page 1
            // reloads for the selected date alone, which also drops a shop filter passed at
            // launch.
            @Override
            public void onTextChanged(String text) {
                if (TextUtils.isEmpty(text)) {
                    shopId = -1;
                    page = 1;
                    keyword = "";
                    initPresenter();
                    logPresenter.loadLogs(selectedDate, keyword, page, pageSize, shopId);
                }
            }
        });

        editCancelView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The trimmed text is stored even for non-search actions, so later refreshes and
                // load-mores use it.
                keyword = editCancelView.getEditText().getText().toString().trim();
                // An empty keyword shows a prompt and returns true, consuming the action without a
                // request.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show(StaffCardRecordActivity.this, "请输入要搜索的门店名称");
                    return true;
                }
                // Only the search action reloads; returning false lets the default editor handling
                // continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    initPresenter();
                    logPresenter.loadLogs(selectedDate, keyword, page, pageSize, shopId);
                }
                return false;
            }
        });

        //timeSortView
        timeSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap, limited to year, month and day by the setType
                // flags below.
                timePickerView = new TimePickerView.Builder(StaffCardRecordActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        dateSelected = true;
                        selectedDate = formatDate(date);
                        page = 1;
                        initPresenter();
                        logPresenter.loadLogs(selectedDate, keyword, page, pageSize, shopId);
                    }
                })
                        .e(getResources().getColor(R.color.color_333333))
                        .a(getResources().getColor(R.color.user_title_color))
                        .b(getResources().getColor(R.color.color_999999))
                        .d(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.white))
                        .b("取消")
                        .a("确定")
                        .g(15)
                        .f(18)
                        .c("选择时间")
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .a();
                timePickerView.e();
                if (timePickerView!=null){
                    timePickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            // dateSelected is still false only when onTimeSelect has not run since
                            // the last dismissal, so the date filter is removed and page 1 reloads
                            // without it.
                            if (!dateSelected) {
                                selectedDate = "";
                                page = 1;
                                initPresenter();
                                logPresenter.loadLogs("", keyword, page, pageSize, shopId);
                            }
                            // Reset so the next opening of the picker starts as not selected.
                            dateSelected = false;
                        }
                    });
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Uses LinearLayoutManagerWrapper rather than LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new PunchCardAdapter(this, cardRecords);
        adapter.setOnItemClickListener(new PunchCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies the tapped record into a store bean for the clock-in screen; a shop_id
                // that is not an integer string makes Integer.parseInt throw
                // NumberFormatException.
                ClockInShopListBean.DataBeanX.DataBean lastStore = new ClockInShopListBean.DataBeanX.DataBean();
                ClockInStorsLogBean.DataBeanX.DataBean dataBean = cardRecords.get(position);
                lastStore.setStoreId(Integer.parseInt(dataBean.getShop_id()));
                lastStore.setPhone(dataBean.getPhone());
                lastStore.setShopaddressdetail(dataBean.getAddress());
                lastStore.setName(dataBean.getName());
                lastStore.setCardId(dataBean.getId());

                // The record's clock status is passed separately from the store bean.
                StaffClockInStoresActivity.start(StaffCardRecordActivity.this, lastStore,dataBean.getClock_status());
            }


        });
        recyclerView.setAdapter(adapter);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the callback treats the response as a later
                // page; an empty or failed result decrements it again.
                page++;
                initPresenter();
                logPresenter.loadLogs(selectedDate, keyword, page, pageSize, shopId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback clear cardRecords before adding the response.
                page = 1;
                initPresenter();
                logPresenter.loadLogs(selectedDate, keyword, page, pageSize, shopId);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first after creation and each return from the clock-in
        // screen, reloads page 1 with the current date, keyword and shop filters.
        page = 1;
        initPresenter();
        logPresenter.loadLogs(selectedDate, keyword, page, pageSize, shopId);
    }
}
