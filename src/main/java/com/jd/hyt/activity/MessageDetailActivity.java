/*
 * Shows one message's id as plain text: startActivity stores the id under "msgId", and initView
 * reads it back into the plain layout's text view.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * One message (from the message list), by its id.
 */
public class MessageDetailActivity extends BaseActivity {

    public static void startActivity(Activity activity, long msgId) {
        activity.startActivity(new Intent(activity, MessageDetailActivity.class).putExtra("msgId", msgId));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    /**
     * A launch without "msgId" reads the default 0, so the page then shows "0".
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(String.valueOf(getIntent().getLongExtra("msgId", 0)));
    }

    @Override
    protected void initData() {
    }
}
