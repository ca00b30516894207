/*
 * Lays out a scan screen from its extras: start packs a type, a title and a hint, and initView
 * shows the title in the navigation bar and the hint as plain text.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Scan screen: opened with a scan type, a title and a hint (MainActivity: exam QR codes).
 */
public class ScanCodeActivity extends BaseActivity {

    /**
     * The keys here must match those initView reads back; "title" and "hint" are looked up by
     * these same names.
     */
    public static void start(Activity activity, int type, String title, String hint) {
        activity.startActivity(new Intent(activity, ScanCodeActivity.class)
                .putExtra("type", type).putExtra("title", title).putExtra("hint", hint));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("hint"));
    }

    @Override
    protected void initData() {
    }
}
