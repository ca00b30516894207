package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * A shop's detail, opened from a shop row with the shop's id and the list's type.
 * No caller reads anything from it; the page holds just the extras it was opened with.
 */
public class ShopDetailActivity extends BaseActivity {

    public static void start(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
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
