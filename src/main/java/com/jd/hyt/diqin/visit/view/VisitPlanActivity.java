/*
 * Screen opened through start with an int type. It loads the plain layout and shows that type as
 * text in its one text view, with nothing else to load.
 */
package com.jd.hyt.diqin.visit.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Visit plans (menu code 200701), opened with a type.
 */
public class VisitPlanActivity extends BaseActivity {

    /**
     * Stores the type under the key "type", the same key initView reads back.
     */
    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, VisitPlanActivity.class).putExtra("type", type));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    /**
     * A launch without the extra shows 0, the default passed to getIntExtra.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(String.valueOf(getIntent().getIntExtra("type", 0)));
    }

    @Override
    protected void initData() {
    }
}
