/*
 * Puts only the image address from the pop data into the intent, under actImg, not the whole bean.
 * Glide loads that address into the pop image, with the load tied to this activity's lifecycle.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.MarkPopDataBean;

/**
 * Marketing pop of the main screen: shows the activity image it is handed.
 */
public class MarkPopActivity extends BaseActivity {

    public static void start(Activity activity, MarkPopDataBean.DataBean data) {
        // data must not be null, or getActImg throws before anything starts.
        activity.startActivity(new Intent(activity, MarkPopActivity.class).putExtra("actImg", data.getActImg()));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mark_pop;
    }

    @Override
    protected void initView() {
        Glide.with(this).load(getIntent().getStringExtra("actImg")).into((ImageView) findViewById(R.id.mark_pop_image));
    }

    @Override
    protected void initData() {
    }
}
