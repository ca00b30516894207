/*
 * Lists a video's goods by name. start forwards the caller's bundle as extras. initData then asks
 * VideoSkuPresenter for the goods of the "sku" extra, using the user's pin, and writes the names
 * into the plain text view.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.VideoSkuListDataBean;
import com.jd.hyt.presenter.VideoSkuPresenter;
import com.jd.hyt.utils.UserUtils;

/**
 * Goods of a video, opened from the player with the video's sku in a bundle: asks them
 * (VideoSkuPresenter) and lists their names, one a line.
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
    }

    @Override
    protected void initData() {
        new VideoSkuPresenter(this, new VideoSkuPresenter.VideoSkuCallback() {
            @Override
            public void onVideoSkusLoaded(VideoSkuListDataBean bean) {
                StringBuilder names = new StringBuilder();
                // Null data returns before the view is touched, so the page stays blank.
                if (bean.getData() == null) {
                    return;
                }
                for (VideoSkuListDataBean.DataBean good : bean.getData()) {
                    // A line break goes only before the second and later names; for example, goods
                    // A and B show as A, a line break, then B.
                    names.append(names.length() == 0 ? "" : "\n").append(good.getGoodsName());
                }
                ((TextView) findViewById(R.id.plain_text)).setText(names);
            }
        }).loadVideoSkus(getIntent().getStringExtra("sku"), UserUtils.getPin());
    }
}
