/*
 * start opens the screen with a plain intent, setLayoutId returns the plain layout, and initView
 * and initData are both empty.
 */
package com.jd.hyt.course;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Training courses (menu code 1007), with no extras; it shows nothing.
 */
public class CourseListActivity extends BaseActivity {

    /**
     * Works from any Activity; no extras are set, so the screen receives no input.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CourseListActivity.class));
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
