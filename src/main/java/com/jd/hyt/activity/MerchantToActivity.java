package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * A new merchant's sign-up, opened from the shop register screen's "新用户入驻", with no extras.
 */
public class MerchantToActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MerchantToActivity.class));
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
