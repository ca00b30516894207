package com.jd.hyt.qumei.activities;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Stock (menu code 1014). Opens plain: its caller hands it nothing.
 */
public class QmStockActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QmStockActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
