package com.jd.hyt.goods;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;

/**
 * Goods filter, opened for a result by the goods list with its current filter, whether the list
 * has quick-entry tabs, and the selected tab's name. It offers no filter yet, so it returns none.
 */
public class GoodsFiltrateActivity extends BaseActivity {

    public static void startForResult(Activity activity, GoodsFilterBean filter, int requestCode, String tabName) {
        startForResult(activity, filter, requestCode, false, tabName);
    }

    public static void startForResult(Activity activity, GoodsFilterBean filter, int requestCode, boolean hasTabs, String tabName) {
        activity.startActivityForResult(new Intent(activity, GoodsFiltrateActivity.class)
                .putExtra("data", filter)
                .putExtra("hasTabs", hasTabs)
                .putExtra("tabName", tabName), requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("tabName"));
    }

    @Override
    protected void initData() {
    }
}
