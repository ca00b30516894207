package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Service-provider list (from the Me tab), of the type it is handed.
 */
public class FwsListActivity extends BaseActivity {

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, FwsListActivity.class).putExtra("type", type));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(String.valueOf(getIntent().getIntExtra("type", 0)));
    }

    @Override
    protected void initData() {
    }
}
