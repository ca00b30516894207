/*
 * start passes the menu name as the "name" extra, and initView reads it back as the navigation
 * title; nothing else is loaded.
 */
package com.jd.hyt.statistic;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Statistics page (menu code 1013): the menu name as title.
 */
public class StatisticPageActivity extends BaseActivity {

    public static void start(Activity activity, String name) {
        // The extra key must match the one initView reads.
        activity.startActivity(new Intent(activity, StatisticPageActivity.class).putExtra("name", name));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {
    }
}
