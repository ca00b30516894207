/*
 * Shows goods detail parameters. start passes the type, sku id and serial code as string extras,
 * and initView prints them one per line in the plain text view.
 */
package com.jd.hyt.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Goods detail opened by a web page's bridge call: kind ("100" purchase, "200" other), sku id and
 * serial code.
 */
public class ProductDetailActivity extends BaseActivity {

    public static void start(Activity activity, String type, String skuId, String serialCode) {
        activity.startActivity(new Intent(activity, ProductDetailActivity.class)
                .putExtra("type", type)
                .putExtra("skuId", skuId)
                .putExtra("serialCode", serialCode));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    /**
     * A missing extra is joined as the text "null", because string concatenation turns a null
     * reference into that word. For example, type "100", skuId "42" and no serial code give
     * "100\n42\nnull".
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("type")
                + "\n" + getIntent().getStringExtra("skuId")
                + "\n" + getIntent().getStringExtra("serialCode"));
    }

    @Override
    protected void initData() {
    }
}
