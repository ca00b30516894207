package com.jd.hyt.purchase.prototype.rn;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Prototype (demo unit) detail, opened by a web page's bridge call with the sku id.
 */
public class PrototypeDetailActivity extends BaseActivity {

    public static void start(Activity activity, String skuId) {
        activity.startActivity(new Intent(activity, PrototypeDetailActivity.class).putExtra("skuId", skuId));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("skuId"));
    }

    @Override
    protected void initData() {
    }
}
