package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * A shop's detail: from a shop row (the shop's id and the list's type) or the home menu (menu code 1006,
 * an empty id). The page holds just the extras it was opened with.
 */
public class ShopDetailActivity extends BaseActivity {

    public static void start(Activity activity, String id) {
        activity.startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("id", id));
    }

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
