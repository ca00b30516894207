/*
 * Shows the clock-in success screen after a store clock-in. The static start method puts the shop
 * record and a source type into the Intent, along with flags that hide the top bars, and initView
 * reads them back under the same keys. The clock-in address line is filled only when the record
 * carries a non-empty address. The back arrow and the system back key share one rule: when the
 * record's card state is 0, a clock-in store screen is reopened with state 1, otherwise the page
 * just closes. The two buttons close the page, and one of them also opens the matching card record
 * list.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ClockInShopListBean;

/**
 * 员工打卡 打卡成功页
 */
public class ClockInSuccessActiivty extends BaseActivity {

    private TextView doneView;
    private TextView recordView;
    private ClockInShopListBean.DataBeanX.DataBean dataBean;
    private int sourceType;



    /**
     * The record must be Serializable, because initView reads it back with getSerializableExtra.
     * The source type travels under the key "index", not under its own name.
     */
    public static void start(Context content, ClockInShopListBean.DataBeanX.DataBean dataBean, int sourceType) {
        Intent intent = new Intent(content, ClockInSuccessActiivty.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("dataBean", dataBean);
        intent.putExtra("index", sourceType);
        content.startActivity(intent);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clock_in_success_actiivty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        doneView = findViewById(R.id.text_view_2);
        recordView = findViewById(R.id.text_view_1);
        TextView adressView = findViewById(R.id.adress_view);
        dataBean = (ClockInShopListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        // Defaults to -1 when the extra is missing. That value, like any value other than 1, leads
        // to the staff screens in every branch below.
        sourceType = getIntent().getIntExtra("index", -1);
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getClockInAddress())) {
                adressView.setText("打卡地址: " + dataBean.getClockInAddress());
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a present record with card state 0 reopens a store clock-in screen: type 1
                // goes to ClockInStoresActivity and any other type to StaffClockInStoresActivity,
                // both with state 1. Every other case just closes this page.
                if (dataBean != null && dataBean.getCardState() == 0) {
                    if (sourceType == 1) {
                        ClockInStoresActivity.startClockInWithState(ClockInSuccessActiivty.this, dataBean, 1);
                    } else {
                        StaffClockInStoresActivity.start(ClockInSuccessActiivty.this, dataBean, 1);
                    }
                    finish();
                } else {
                    finish();
                }

            }


        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is still started from this context after finish is requested.
                // Type 1 opens CardRecordActivity and every other value opens
                // StaffCardRecordActivity.
                finish();
                if (sourceType == 1) {
                    CardRecordActivity.start(ClockInSuccessActiivty.this);
                } else {
                    StaffCardRecordActivity.start(ClockInSuccessActiivty.this);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Repeats the back arrow's rule, so the system back key and the arrow lead to the same
        // screen.
        if (dataBean != null && dataBean.getCardState() == 0) {
            if (sourceType == 1) {
                ClockInStoresActivity.startClockInWithState(this, dataBean, 1);
            } else {
                StaffClockInStoresActivity.start(this, dataBean, 1);
            }
            finish();
        } else {
            finish();
        }
    }


}
