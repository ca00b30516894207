/*
 * Lists H5 activity pages for the id passed through start, and shows a countdown when the server
 * returns a timestamp. IntegalActH5Presenter loads the list in initData and again on
 * pull-to-refresh. Its callback refills activityList, switches between the list and the empty
 * view, and restarts the countdown from the returned value. The countdown is a chain of delayed
 * 101 messages on a main-looper Handler that lowers remainingTime once a second and redraws
 * timeView. timerRunning keeps to a single chain, and onDestroy drops pending messages. Tapping a
 * row opens its actUrl through openH5Page.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.IntegalActH5Data;
import com.jd.hyt.bean.IntegralActivitieAdapter;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.presenter.IntegalActH5Presenter;
import com.jd.hyt.utils.ClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 积分活动更多
 */
public class IntegralActivitieActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter when the adapter is built. It is cleared and refilled on each load and
     * read by position in the row click handler.
     */
    private ArrayList<IntegalActH5Data.DataBean.H5ListBean> activityList = new ArrayList<>();
    private IntegralActivitieAdapter adapter;
    /**
     * Holds -1 when the "id" extra is missing, and that value is still sent to the presenter.
     */
    private int activityId;
    private IntegalActH5Presenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout;
    private TextView timeView;


    private void initPresenter() {
        if (presenter == null) {
            presenter = new IntegalActH5Presenter(this, new IntegalActH5Presenter.IntegalActH5View() {
                @Override
                public void showActH5List(IntegalActH5Data data) {
                    // Clearing first makes a refresh replace the list rather than append to it.
                    activityList.clear();
                    if(data.getData() == null || data.getData().getH5List() == null || data.getData().getH5List().size() == 0){
                        // An empty result hides the refresh layout together with the list it
                        // wraps.
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }else{
                        activityList.addAll(data.getData().getH5List());
                        adapter.setDataBeans(activityList);

                        noDataLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }

                    if(data.getData() == null || android.text.TextUtils.isEmpty(data.getData().getTimestamp())){
                        timeView.setVisibility(View.GONE);
                    }else{
                        // Taken as a count of seconds: each tick subtracts 1, and updateCountdown
                        // splits the value into days, hours, minutes and seconds. The text must
                        // parse as a long.
                        remainingTime = Long.parseLong(data.getData().getTimestamp());
                        timeView.setVisibility(View.VISIBLE);
                        // A message is sent only when no tick chain is running. Otherwise the
                        // refresh just overwrites remainingTime, and the running chain picks it up.
                        startTimer();
                    }



                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void showError(String msg) {
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }
            });
        }
    }

    /**
     * Passes the id as the int extra "id".
     */
    public static void start(Context context,int mId){
        Intent intent = new Intent(context,IntegralActivitieActivity.class);
        intent.putExtra("id",mId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_integral_activitie;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView)findViewById(R.id.act_list_view);
        noDataLayout = (RelativeLayout)findViewById(R.id.no_data_view_layout);
        timeView = (TextView)findViewById(R.id.time_tv);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        adapter = new IntegralActivitieAdapter(this,activityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        setNavigationTitle("活动列表");
        activityId = getIntent().getIntExtra("id",-1);

        initPresenter();
        presenter.loadActH5List(activityId);

        adapter.setListener(new IntegralActivitieAdapter.IntegralActivitieAdapterListener() {
            @Override
            public void onClickView(int pos) {
                // Opens the page only when ClickUtils.canClick returns true.
                if (ClickUtils.canClick()) {
                    // pos indexes activityList directly, so it must match the list the adapter
                    // currently shows.
                    IntegalActH5Data.DataBean.H5ListBean dataBean = activityList.get(pos);
                    openH5Page(dataBean.getActUrl(), true, false, IntegralActivitieActivity.this);
                }
            }
        });


        refreshLayout.e(true);
        refreshLayout.b(false);
        refreshLayout.c(true);
        refreshLayout.e(0f);
        refreshLayout.d(true);
        // Only onRefresh does any work; it reloads the same activityId.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadActH5List(activityId);
            }
        });
    }

    /**
     * Builds an AppToH5Bean whose share button follows the share argument, unless the URL contains
     * one of two sharetype markers, which override it. The markers match only when written right
     * after "?", as the first query parameter. CLEAR_TOP with SINGLE_TOP reuses a WebViewActivity
     * already in the task instead of stacking a new one.
     */
    public static void openH5Page(String url, boolean share, boolean isPlay, BaseActivity confirmOrderActivity) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(share);
        appToH5Bean.setTongTianTa(isPlay);
        appToH5Bean.setBg(false);

        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }


        WebViewActivity.startIfHttp(confirmOrderActivity, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                .FLAG_ACTIVITY_SINGLE_TOP);
    }

    //倒计时
    private long remainingTime = 0L;
    private boolean timerRunning = false;
    /**
     * Bound to the main looper, so updateCountdown touches views on the UI thread.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // A remainingTime of -1 ends the chain without drawing.
                    if (remainingTime == -1) {
                        timerRunning = false;
                        return;
                    }
                    // Each tick decrements before drawing, and the first message is sent with no
                    // delay. For example, 90061 is drawn at once as 90060, which is 1 day, 01
                    // hours, 01 minutes and 00 seconds.
                    if (remainingTime > 0) {
                        remainingTime--;
                        updateCountdown(remainingTime);
                        sendEmptyMessageDelayed(101, 1000);
                        return;
                    }
                    // At zero the chain stops and the last drawn text stays; a later refresh with
                    // a new timestamp starts a new chain.
                    timerRunning = false;
                    break;
            }
        }
    };

    /**
     * Sends the first tick only when no chain is running, but sets the flag in either case.
     */
    private void startTimer() {
        // timerRunning is reset when the chain stops, so at most one tick chain runs at a time.
        if (!timerRunning) {
            timerHandler.sendEmptyMessage(101);
        }
        timerRunning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending tick so that no update runs against the views of the destroyed
        // activity.
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 更新倒计时
     */
    private void updateCountdown(long second) {

        // Days are left unpadded, while hours, minutes and seconds are padded to two digits before
        // being formatted into the jifen_act_time string.
        long day = second / (24 * 60 * 60);//天
        long hour = (second - day * 24 * 60 * 60) / 3600;//小时
        long minute = (second - day * 24 * 60 * 60 - hour * 3600) / 60;//分
        long secOnd = Math.round(second % 60);//秒

        String dayStr = day + "";
        String hourStr = hour >= 10 ? hour + "" : "0" + hour;
        String minStr = minute >= 10 ? minute + "" : "0" + minute;
        String secStr = secOnd >= 10 ? secOnd + "" : "0" + secOnd;

        String desc = String.format(getResources().getString(R.string.jifen_act_time), dayStr, hourStr, minStr, secStr);
        timeView.setText(desc);
    }
}
