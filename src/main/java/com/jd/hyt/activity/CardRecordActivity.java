/*
 * Lists clock-in records page by page, filtered by a picked date, a store-name keyword and an
 * optional shop id. Each reload resets page as needed, calls initPresenter to make a new presenter
 * that remembers the page it was made for, and then calls loadLog with the current filters. The
 * callbacks therefore drop responses for a page that is no longer current. Records are labelled
 * with their date at the start of each date group, or with "today" for the current day. Tapping a
 * row opens the clock-in screen for that store. onResume reloads the first page, which makes it
 * the entry point for loading.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.ClockInStorsLogPresenter;
import com.jd.hyt.widget.EditCancelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CardRecordActivity extends BaseActivity {
    private RecyclerView recordRecyclerView;
    public SmartRefreshLayout refreshLayout;
    private PunchCardAdapter adapter;
    /**
     * The same list object is given to PunchCardAdapter. Item clicks index into it, so its order
     * must match the adapter's positions.
     */
    private ArrayList<ClockInStorsLogBean.DataBeanX.DataBean> records = new ArrayList<>();
    /**
     * One-based page number. Load-more raises it, every filter change and refresh sets it to 1,
     * and a failed later page lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    private ImageView timeSortView;
    private TimePickerView pickerView;
    private EditCancelView editCancelView;
    private boolean datePicked = false;
    private ClockInStorsLogPresenter presenter;
    private RelativeLayout noDataLayout;
    /**
     * Read from the launch intent; false hides the search box.
     */
    private boolean isSearch=true;
    /**
     * Empty until a date is picked, then in yyyy-MM-dd form. It is kept across reloads until
     * another date is picked.
     */
    private String selectedDate="";
    private String keyword="";
    /**
     * -1 unless the activity was started through startForShop. Emptying the search text sets it
     * back to -1.
     */
    private int shopId=-1;
    /**
     * Makes a new presenter on every call and saves page in requestedPage at that moment. Each
     * callback returns early if page has moved on since then. Example: load-more sets page to 2,
     * then a refresh sets it to 1 before page 2 arrives; page 2's callback sees 2 != 1 and is
     * dropped.
     */
    private void initPresenter() {
        final int requestedPage = page;
        presenter = new ClockInStorsLogPresenter(CardRecordActivity.this, new ClockInStorsLogPresenter.LogCallback() {
            @Override
            public void onLogLoaded(ClockInStorsLogBean clockInStorsLogBean) {
                if (requestedPage != page) {
                    return;
                }
                // A null or empty response shows the no-data view only on page 1. On a later page
                // it leaves the current list as it is.
                if (clockInStorsLogBean.getData() == null || clockInStorsLogBean.getData().getData() == null || clockInStorsLogBean.getData().getData().size() == 0) {
                    if (page == 1) {
                        recordRecyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (page == 1) {
                        records.clear();
                    }
                    // Today's date in the same yyyy-MM-dd form as each record's dt, used to spot
                    // today's records.
                    String now = DateUtils.format(new Date(), "yyyy-MM-dd");
                    records.addAll(clockInStorsLogBean.getData().getData());
                    // Relabels the whole list, including earlier pages, so a date group that spans
                    // a page boundary is still labelled once.
                    for (int i = 0; i < records.size(); i++) {
                        if (i == 0) {
                            // The first row shows "today" when its date is today. Otherwise its
                            // date is shown with the first hyphen replaced by a line break, so
                            // yyyy-MM-dd becomes yyyy on one line and MM-dd on the next.
                            if (now.equals(records.get(i).getDt())) {//今天
                                records.get(i).setText("今天");
                            } else {
                                int index = records.get(i).getDt().indexOf("-");
                                String text = records.get(i).getDt().replaceFirst("-", "\n");
                                records.get(i).setText(text);
                            }
                        } else {
                            // Later rows are labelled only when their date differs from the row
                            // above. setText is not called on the other rows of a group.
                            if (!records.get(i).getDt().equals(records.get(i - 1).getDt())) {
                                int index = records.get(i).getDt().indexOf("-");
                                String text = records.get(i).getDt().replaceFirst("-", "\n");
                                records.get(i).setText(text);
                            }
                        }
                    }
                    adapter.setData(records);
                    recordRecyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
                if (refreshLayout != null) {
                    refreshLayout.b();
                    refreshLayout.c();
                }
            }

            @Override
            public void onLogFailed(String msg) {
                if (requestedPage != page) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.b();
                    refreshLayout.c();
                }
                // A failure on page 1 shows the no-data view. On a later page it lowers page, so
                // the next load-more asks for the same page again: if page 3 fails, page goes back
                // to 2 and the next pull requests 3.
                if (page == 1) {
                    recordRecyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_card_record;
    }

    /**
     * Formats the date as yyyy-MM-dd. A null date gives the current date.
     */
    public String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long l = System.currentTimeMillis();
        if (date == null) {
            return dateFormat.format(new Date(l));
        } else {
            return dateFormat.format(date);
        }
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        // start() sets neither extra, so by default shopId is -1 and the search box is shown.
        shopId=getIntent().getIntExtra("shopId",-1);
        isSearch=getIntent().getBooleanExtra("isSearch",true);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_view_layout);
        recordRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        timeSortView = (ImageView) findViewById(R.id.time_sort_view);
        editCancelView= (EditCancelView) findViewById(R.id.editcancel_view);
        editCancelView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        if(!isSearch){
            editCancelView.setVisibility(View.GONE);
        }
        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelListener() {
            @Override
            public void onTextChanged(String string) {
                // Only emptying the text causes a load. It clears the keyword and the shop filter,
                // including one passed through startForShop, and reloads page 1. Typing non-empty
                // text loads nothing.
                if (TextUtils.isEmpty(string)) {
                    shopId=-1;
                    page=1;
                    keyword="";
                    initPresenter();
                    presenter.loadLog(selectedDate,keyword,page,pageSize,shopId);
                }
            }

            @Override
            public void onSubmit(String string) {

            }

            @Override
            public void onCancel() {

            }
        });
        editCancelView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The trimmed text is read on every editor action. If it is empty, a toast asks
                // for a store name and true is returned, so the action is consumed. Only the
                // search action reloads page 1; otherwise false is returned.
                keyword =editCancelView.getEditText().getText().toString().trim();
                if(TextUtils.isEmpty(keyword)){
                    ToastUtils.show(CardRecordActivity.this,"请输入要搜索的门店名称");
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page=1;
                    initPresenter();
                    presenter.loadLog(selectedDate,keyword,page,pageSize,shopId);
                }
                return false;
            }
        });
        timeSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap. A selection stores the date as yyyy-MM-dd and
                // reloads page 1.
                pickerView = new TimePickerView.Builder(CardRecordActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The flag tells the dismiss listener that a selection has already started
                        // a load.
                        datePicked = true;
                        selectedDate= formatDate(date);
                        page=1;
                        initPresenter();
                        presenter.loadLog(selectedDate,keyword,page,pageSize,shopId);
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
                pickerView.e();
                if (pickerView != null) {
                    pickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            // If the picker closes without a selection, page 1 is reloaded with
                            // the filters unchanged. The flag is then reset so the next opening
                            // starts from false.
                            if (!datePicked) {
                                page=1;
                                initPresenter();
                                presenter.loadLog(selectedDate,keyword,page,pageSize,shopId);
                            }
                            datePicked = false;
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
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PunchCardAdapter(CardRecordActivity.this, records);
        adapter.setOnItemClickListener(new PunchCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies the log row's shop id, phone, address, name and record id into a
                // ClockInShopListBean and opens ClockInStoresActivity with the row's clock status.
                // Integer.parseInt throws NumberFormatException if shop_id isn't an integer
                // string.
                ClockInShopListBean.DataBeanX.DataBean dataBean=new ClockInShopListBean.DataBeanX.DataBean();
                ClockInStorsLogBean.DataBeanX.DataBean bean=records.get(position);
                dataBean.setStoreId(Integer.parseInt(bean.getShop_id()));
                dataBean.setPhone(bean.getPhone());
                dataBean.setShopaddressdetail(bean.getAddress());
                dataBean.setName(bean.getName());
                dataBean.setCardId(bean.getId());
                ClockInStoresActivity.startClockInWithState(CardRecordActivity.this,dataBean,bean.getClock_status());
            }
        });
        recordRecyclerView.setAdapter(adapter);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before initPresenter, so the new presenter saves the page it is
                // about to request.
                page++;
                initPresenter();
                presenter.loadLog(selectedDate,keyword,page,pageSize,shopId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                initPresenter();
                presenter.loadLog(selectedDate,keyword,page,pageSize,shopId);
            }
        });
    }

    /**
     * Adds no shopId or isSearch extras, so the defaults apply.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CardRecordActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    public static void startForShop(Context context,int shopId,boolean isSearch) {
        Intent intent = new Intent(context, CardRecordActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("shopId",shopId);
        intent.putExtra("isSearch",isSearch);
        context.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 with the current date, keyword and shop filters every time the activity
        // returns to the foreground. initData is empty, so this is where the list gets loaded.
        page=1;
        initPresenter();
        presenter.loadLog(selectedDate,keyword,page,pageSize,shopId);
    }
    @Override
    protected void initData() {

    }
}
