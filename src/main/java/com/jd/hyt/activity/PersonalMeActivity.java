package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Personal management: from MainActivity's profile button (no extras) or a menu entry (menu id, and
 * the menu name as title).
 */
public class PersonalMeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalMeActivity.class));
    }

    public static void start(Activity activity, String menuId, String name) {
        activity.startActivity(new Intent(activity, PersonalMeActivity.class)
                .putExtra("menuId", menuId).putExtra("name", name));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("menuId"));
    }

    @Override
    protected void initData() {
    }
}
