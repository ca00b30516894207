package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Goods of a video, opened from the player with the video's sku in a bundle.
 */
public class VideoCharActivity extends BaseActivity {

    public static void start(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, VideoCharActivity.class).putExtras(bundle));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(getIntent().getStringExtra("sku"));
    }

    @Override
    protected void initData() {
    }
}
