/*
 * Launches the sign-in page with whatever extras its caller supplies, shown on the shared plain
 * layout.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Daily sign-in (from My points). Its caller hands it extras (so far none).
 */
public class SignActivity extends BaseActivity {

    public static void start(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, SignActivity.class);
        // Copies the caller's bundle into the intent only when one is given, so a null argument
        // launches the page with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
