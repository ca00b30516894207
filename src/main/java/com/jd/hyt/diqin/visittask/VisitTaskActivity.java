/*
 * Screen opened through start with an int type. It shows that type as text in the plain layout and
 * loads no data.
 */
package com.jd.hyt.diqin.visittask;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Visit-and-sell tasks (menu code 200705), opened with a type.
 */
public class VisitTaskActivity extends BaseActivity {

    /**
     * The "type" key here must match the key that initView reads.
     */
    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, VisitTaskActivity.class).putExtra("type", type));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    /**
     * If the extra is missing, getIntExtra falls back to 0, so the text reads 0.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(String.valueOf(getIntent().getIntExtra("type", 0)));
    }

    @Override
    protected void initData() {
    }
}
