/*
 * Launched from an Activity with no extras. It sets the plain layout and leaves it unfilled, since
 * initView and initData do nothing.
 */
package com.jd.hyt.settlement;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Sales settlement (menu code 200801), with no extras; it shows nothing.
 */
public class SettlementsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettlementsActivity.class));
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
