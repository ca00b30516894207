package com.jd.hyt.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Purchase goods list: from a web page's bridge call (no extras) or the home menu (menu code 1009: the
 * menu id, and the menu name as title).
 */
public class PurGoodsListActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PurGoodsListActivity.class));
    }

    public static void start(Activity activity, String menuId, String name) {
        activity.startActivity(new Intent(activity, PurGoodsListActivity.class)
                .putExtra("menuId", menuId).putExtra("name", name));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("menuId"));
    }

    @Override
    protected void initData() {
    }
}
