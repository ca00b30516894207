package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Membership centre (from the Me tab), with no extras; it shows nothing.
 */
public class MembershipCenterActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MembershipCenterActivity.class));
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
