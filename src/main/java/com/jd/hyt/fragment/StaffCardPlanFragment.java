/*
 * Shows a staff member's store plan for one day: a list of stores with total and completed counts,
 * and a no-data panel instead of the list when there are no stores. PlanPresenter loads the day,
 * and its callback refills shopList, which is the same list that PlanAdapter renders and that the
 * row click handlers index into. Loads start from onResume, leave, refreshData and the date
 * picker, and each goes through initPresenter first. All of them pass the date field, which is
 * empty until the user picks a day.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jd.hyt.R;
import com.jd.hyt.activity.PlanListActivity;
import com.jd.hyt.activity.StaffCardRecordActivity;
import com.jd.hyt.activity.StaffClockInStoresActivity;
import com.jd.hyt.adapter.PlanAdapter;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.PlanListDataBean;
import com.jd.hyt.presenter.PlanPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffCardPlanFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private PlanPresenter presenter;
    private PlanAdapter planAdapter;
    private TextView dateView;
    private TextView totalView;
    private TextView finishedView;
    private RelativeLayout noDataLayout;
    private TimePickerView datePicker;
    /**
     * PlanAdapter holds this same list, so positions from the adapter's click callbacks index
     * straight into it.
     */
    private ArrayList<PlanListDataBean.DataBean.ShopListBean> shopList = new ArrayList<>();
    /**
     * Stays empty until a day is picked; after that the yyyy-MM-dd string is reused by every
     * reload, so resume and refresh keep showing the chosen day.
     */
    private String date = "";
    public static Fragment newInstance(String param) {
        Bundle args = new Bundle();
        StaffCardPlanFragment fragment = new StaffCardPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shop_card_plan;
    }

    /**
     * Creating the presenter lazily lets any of the four load paths run first, in whatever order
     * the lifecycle calls them.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new PlanPresenter(activity, new PlanPresenter.Callback() {
                @Override
                public void onPlanLoaded(PlanListDataBean data) {
                    // Cleared before the check, so an empty result also empties the rows the click
                    // handlers read. The counts and date label follow the result either way.
                    shopList.clear();
                    // A null list and a list of size zero both count as no stores; the adapter is
                    // only handed shopList when rows were added.
                    if (data.getData().getShopList() == null || data.getData().getShopList().size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        shopList.addAll(data.getData().getShopList());
                        planAdapter.setData(shopList);
                    }
                    // Appending an empty string turns each count into text before it reaches
                    // setText.
                    totalView.setText(data.getData().getZjh() + "");
                    finishedView.setText(data.getData().getYwc() + "");
                    // An empty or null name keeps whatever label the date view already showed.
                    if (!TextUtils.isEmpty(data.getData().getName())) {
                        dateView.setText(data.getData().getName());
                    }
                }

                @Override
                public void onPlanError(String error) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Formats with the pattern yyyy-MM-dd: a four-digit year, then a two-digit month and day. A
     * null date falls back to the current time.
     */
    public String formatDate(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long l = System.currentTimeMillis();
        if (date != null) {
            return format.format(date);

        } else {
            return format.format(new Date(l));
        }
    }

    /**
     * leave reloads the currently selected day after the base class has done its own handling.
     */
    @Override
    protected void leave() {
        super.leave();
        initPresenter();
        presenter.loadPlans(date);
    }

    @Override
    protected void initView() {
        noDataLayout = findViewById(R.id.no_data_view_layout);
        recyclerView = findViewById(R.id.recycle_view_plan);
        dateView = findViewById(R.id.plan_view_date);
        finishedView = findViewById(R.id.wancheng_number);
        totalView = findViewById(R.id.total_plan_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        planAdapter = new PlanAdapter(activity, shopList);
        recyclerView.setAdapter(planAdapter);
        planAdapter.setOnItemClickListener(new PlanAdapter.OnItemClickListener() {
            @Override
            public void onShopClick(int position) {
                // Copies shopaddressdetail into the address field of the row bean itself before
                // passing it on, so the change also stays on the row held in shopList.
                PlanListDataBean.DataBean.ShopListBean shopListBean = shopList.get(position);
                shopListBean.setAddress(shopListBean.getShopaddressdetail());
                PlanListActivity.start(activity, shopListBean);
            }

            @Override
            public void onClockInClick(int position) {
                // The clock-in screen takes a different bean type, so a new one is filled from
                // four fields of the plan row.
                ClockInShopListBean.DataBeanX.DataBean shopInfo = new ClockInShopListBean.DataBeanX.DataBean();
                PlanListDataBean.DataBean.ShopListBean shopListBean = shopList.get(position);
                shopInfo.setName(shopListBean.getName());
                shopInfo.setPhone(shopListBean.getPhone());
                shopInfo.setShopaddressdetail(shopListBean.getShopaddressdetail());
                shopInfo.setStoreId(shopListBean.getStoreId());
                StaffClockInStoresActivity.start(activity, shopInfo);
            }

            @Override
            public void onRecordClick(int position) {
                // Passes the row's store id with the flag set to true.
                StaffCardRecordActivity.startWithShop(activity, shopList.get(position).getStoreId(), true);
            }
        });

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap; the six-entry type array turns on only the
                // first three columns, year, month and day.
                datePicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        initPresenter();
                        // The chosen day is stored before loading, so later reloads from onResume,
                        // leave or refreshData ask for the same day.
                        StaffCardPlanFragment.this.date = formatDate(date);
                        presenter.loadPlans(formatDate(date));
                    }
                }).e(getResources().getColor(R.color.color_333333)).a(getResources().getColor(R.color.user_title_color)).b(getResources().getColor(R.color.color_999999)).d(getResources().getColor(R.color.white)).c(getResources().getColor(R.color.white)).b("取消").a("确定").g(15).f(18).c("选择时间").setType(new boolean[]{true, true, true, false, false, false}).a();


                datePicker.e();

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Reloads on every resume, so returning from a clock-in or record screen fetches the day
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initPresenter();
        presenter.loadPlans(date);
    }

    @Override
    public void refreshData() {
        initPresenter();
        presenter.loadPlans(date);
    }
}
