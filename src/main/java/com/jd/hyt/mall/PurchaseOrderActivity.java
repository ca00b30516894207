/*
 * Opens a purchase orders screen from a menu entry. start packs the menu id and name into the
 * intent, and initView reads them back, using the name as the navigation title and showing the id
 * as plain text.
 */
package com.jd.hyt.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Purchase orders (menu code 1011): the menu id, and the menu name as title.
 */
public class PurchaseOrderActivity extends BaseActivity {

    public static void start(Activity activity, String menuId, String name) {
        activity.startActivity(new Intent(activity, PurchaseOrderActivity.class)
                .putExtra("menuId", menuId).putExtra("name", name));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        // Both extras come from getStringExtra, so a missing one is null. The keys must stay the
        // same as those used in start.
        setNavigationTitle(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("menuId"));
    }

    @Override
    protected void initData() {
    }
}
