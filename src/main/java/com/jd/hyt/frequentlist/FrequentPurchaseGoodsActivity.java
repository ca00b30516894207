package com.jd.hyt.frequentlist;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Frequently bought goods (常购清单), from a banner key or a menu entry, with no extras; it shows
 * nothing.
 */
public class FrequentPurchaseGoodsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FrequentPurchaseGoodsActivity.class));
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
