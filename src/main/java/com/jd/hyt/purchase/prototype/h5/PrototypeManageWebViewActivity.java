package com.jd.hyt.purchase.prototype.h5;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Prototype (demo unit) list, opened by a web page's bridge call and the new-user page with a flag.
 */
public class PrototypeManageWebViewActivity extends BaseActivity {

    public static void start(Activity activity, boolean flag) {
        activity.startActivity(new Intent(activity, PrototypeManageWebViewActivity.class).putExtra("flag", flag));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(String.valueOf(getIntent().getBooleanExtra("flag", false)));
    }

    @Override
    protected void initData() {
    }
}
