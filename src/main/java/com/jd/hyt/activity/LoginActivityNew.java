package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Login screen. Callers may hand it a message (the event name they wait for after login).
 * The sign-in SDK is not here, so it signs nobody in.
 */
public class LoginActivityNew extends BaseActivity {

    /** From any context; outside an activity the screen opens in a new task. */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivityNew.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Activity activity) {
        start(activity, null);
    }

    public static void start(Activity activity, String msg) {
        activity.startActivity(new Intent(activity, LoginActivityNew.class).putExtra("msg", msg));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("msg"));
    }

    @Override
    protected void initData() {
    }
}
