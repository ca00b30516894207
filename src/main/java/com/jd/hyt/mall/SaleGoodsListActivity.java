package com.jd.hyt.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Sale goods list: from a web page's bridge call (no extras) or the home menu (menu code 1010: the
 * menu id).
 */
public class SaleGoodsListActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SaleGoodsListActivity.class));
    }

    public static void start(Activity activity, String menuId) {
        activity.startActivity(new Intent(activity, SaleGoodsListActivity.class).putExtra("menuId", menuId));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("menuId"));
    }

    @Override
    protected void initData() {
    }
}
