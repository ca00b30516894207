/*
 * Opens a goods search screen. start puts an int list type and a search text into the intent, and
 * initView shows both in the plain text view.
 */
package com.jd.hyt.mallnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Goods search opened from a web page: list type (0 purchase, 1 commission) and search text.
 */
public class PurchaseGoodsActivity extends BaseActivity {

    public static void start(Activity activity, int type, String searchText) {
        activity.startActivity(new Intent(activity, PurchaseGoodsActivity.class)
                .putExtra("type", type)
                .putExtra("searchText", searchText));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        // The type falls back to 0 when the extra is missing, and the search text line is added
        // only when the text is non-null. For example, type 1 with "tea" shows "1\ntea", while
        // type 0 with no text shows just "0".
        String searchText = getIntent().getStringExtra("searchText");
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getIntExtra("type", 0)
                + (searchText == null ? "" : "\n" + searchText));
    }

    @Override
    protected void initData() {
    }
}
