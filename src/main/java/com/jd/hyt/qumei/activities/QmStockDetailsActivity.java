/*
 * Launched through start with four strings as Intent extras. initView sets the title to the
 * description and shows the other three values in one TextView, separated by single spaces.
 */
package com.jd.hyt.qumei.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Stock details of one row of QmStockFragment: shows the codes it was opened with.
 */
public class QmStockDetailsActivity extends BaseActivity {

    /**
     * Each value travels as a string extra under its parameter's name; an extra that is missing
     * reads back as null.
     */
    public static void start(Context context, String parCode, String locCode, String sourceSkuId, String description) {
        Intent intent = new Intent(context, QmStockDetailsActivity.class);
        intent.putExtra("parCode", parCode);
        intent.putExtra("locCode", locCode);
        intent.putExtra("sourceSkuId", sourceSkuId);
        intent.putExtra("description", description);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        // Concatenation turns a null extra into the word "null". For example, parCode "P1", a
        // missing locCode and sourceSkuId "9" show "P1 null 9".
        Intent intent = getIntent();
        setNavigationTitle(intent.getStringExtra("description"));
        ((TextView) findViewById(R.id.plain_text)).setText(intent.getStringExtra("parCode") + " "
                + intent.getStringExtra("locCode") + " " + intent.getStringExtra("sourceSkuId"));
    }

    @Override
    protected void initData() {
    }
}
