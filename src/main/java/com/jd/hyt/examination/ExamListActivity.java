/*
 * Screen with no extras that loads the plain layout and leaves it empty.
 */
package com.jd.hyt.examination;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Online exams (menu code 1008), with no extras; it shows nothing.
 */
public class ExamListActivity extends BaseActivity {

    /**
     * Uses a bare intent, since the screen reads nothing from it.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExamListActivity.class));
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
