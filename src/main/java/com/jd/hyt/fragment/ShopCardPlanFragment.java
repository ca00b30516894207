/*
 * Shows one day's shop visit plan as a list with total and finished counts, reloading on resume,
 * on leave(), on refreshData() and after a day is picked in the date dialog. Each load goes
 * through one lazily built PlanPresenter, whose callback refills the shared shopList and switches
 * between the list and the no-data view. The adapter was built over that same shopList, and the
 * row handlers index it by position to open the plan, the shop clock-in or the shop's records. The
 * callback writes to views that initView looks up, so a load relies on initView having run first.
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
import com.jd.hyt.activity.CardRecordActivity;
import com.jd.hyt.activity.ClockInStoresActivity;
import com.jd.hyt.activity.PlanListActivity;
import com.jd.hyt.adapter.PlanAdapter;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.PlanListDataBean;
import com.jd.hyt.presenter.PlanPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The shop (ground staff) counterpart of StaffCardPlanFragment for ShopCardActivity: the visit plan
 * of one day from /gcplan/list; rows open the plan, the shop clock-in and the shop's records.
 */
public class ShopCardPlanFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PlanPresenter presenter;
    private PlanAdapter planAdapter;
    private TextView dateView;
    private TextView totalView;
    private TextView finishedView;
    private RelativeLayout noDataLayout;
    /**
     * The adapter is built over this same list in initView. The callback clears and refills it,
     * and each row handler reads it by adapter position, so it must match what the adapter shows.
     */
    private ArrayList<PlanListDataBean.DataBean.ShopListBean> shopList = new ArrayList<>();
    /** The last picked day (yyyy-MM-dd); "" until one is picked. */
    private String date = "";

    /**
     * param is never read: the fragment always gets an empty argument Bundle.
     */
    public static Fragment newInstance(String param) {
        ShopCardPlanFragment fragment = new ShopCardPlanFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shop_card_plan;
    }

    /**
     * The presenter and its callback are created on the first call only, so later calls reuse them
     * and simply ask for the plans of the current date.
     */
    private void loadPlans() {
        if (presenter == null) {
            presenter = new PlanPresenter(activity, new PlanPresenter.Callback() {
                @Override
                public void onPlanLoaded(PlanListDataBean data) {
                    // Cleared before the emptiness check, so rows from an earlier answer never
                    // stay in shopList, whichever branch follows.
                    shopList.clear();
                    // A null or empty shop list takes the same path as a failed request, showing
                    // the no-data view. getData() itself is assumed non-null here.
                    if (data.getData().getShopList() == null || data.getData().getShopList().size() == 0) {
                        onPlanError(null);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        shopList.addAll(data.getData().getShopList());
                        planAdapter.setData(shopList);
                        // Concatenating "" hands setText a String whatever the getter's type, so a
                        // number is never read as a string resource id.
                        totalView.setText(data.getData().getZjh() + "");
                        finishedView.setText(data.getData().getYwc() + "");
                        // An empty name leaves the date label with its previous text.
                        if (!TextUtils.isEmpty(data.getData().getName())) {
                            dateView.setText(data.getData().getName());
                        }
                    }
                }

                @Override
                public void onPlanError(String error) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }
        presenter.loadShopPlans(date);
    }

    @Override
    protected void leave() {
        // The plans reload after the base class has handled leave().
        super.leave();
        loadPlans();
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
                PlanListDataBean.DataBean.ShopListBean shop = shopList.get(position);
                // Copies shopaddressdetail into address on the shared row object itself before
                // passing it on, so the change stays in shopList.
                shop.setAddress(shop.getShopaddressdetail());
                PlanListActivity.start(activity, shop);
            }

            @Override
            public void onClockInClick(int position) {
                // The clock-in screen takes a different bean type, so only name, phone, detailed
                // address and store id are copied over from the plan row.
                ClockInShopListBean.DataBeanX.DataBean shopInfo = new ClockInShopListBean.DataBeanX.DataBean();
                PlanListDataBean.DataBean.ShopListBean shop = shopList.get(position);
                shopInfo.setName(shop.getName());
                shopInfo.setPhone(shop.getPhone());
                shopInfo.setShopaddressdetail(shop.getShopaddressdetail());
                shopInfo.setStoreId(shop.getStoreId());
                ClockInStoresActivity.startClockIn(activity, shopInfo);
            }

            @Override
            public void onRecordClick(int position) {
                // Opens the records of this row's store, passing true as the extra flag.
                CardRecordActivity.startForShop(activity, shopList.get(position).getStoreId(), true);
            }
        });
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date picked, View v) {
                        // The picked day is kept in date as yyyy-MM-dd, and later reloads, such as
                        // onResume, keep asking for that day.
                        date = new SimpleDateFormat("yyyy-MM-dd").format(picked);
                        loadPlans();
                    }
                }).e(getResources().getColor(R.color.color_333333)).a(getResources().getColor(R.color.user_title_color)).b(getResources().getColor(R.color.color_999999)).d(getResources().getColor(R.color.white)).c(getResources().getColor(R.color.white)).b("取消").a("确定").g(15).f(18).c("选择时间").setType(new boolean[]{true, true, true, false, false, false}).a().e();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The plans reload each time the fragment resumes, so changes made on the screens opened
        // from a row show up on return.
        loadPlans();
    }

    @Override
    public void refreshData() {
        loadPlans();
    }
}
