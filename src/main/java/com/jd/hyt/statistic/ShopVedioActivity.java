/*
 * Started through start with a plain intent; the screen sets the shared plain layout and leaves
 * its view and data hooks empty, so it shows no content.
 */
package com.jd.hyt.statistic;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Shop videos (menu code 1015), with no extras; it shows nothing.
 */
public class ShopVedioActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShopVedioActivity.class));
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
