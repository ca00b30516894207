/*
 * Shows how many goods a live room has. start() puts the room bean into the intent under
 * "dataBean", and initView reads it back and writes the size of its sku list into plain_text.
 */
package com.jd.hyt.live;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.LiveFloorDataBean;

/**
 * Goods of a live room, opened from the room's product bag with the room's data.
 */
public class LiveGoodsActivity extends BaseActivity {

    public static void startActivity(Context context, LiveFloorDataBean.DataBeanX.DataBean dataBean) {
        context.startActivity(new Intent(context, LiveGoodsActivity.class).putExtra("dataBean", dataBean));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        // Read back under the same "dataBean" key that startActivity uses.
        LiveFloorDataBean.DataBeanX.DataBean dataBean = (LiveFloorDataBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        // Each link is checked for null, so a missing extra, live or sku list leaves plain_text as
        // the layout set it.
        if (dataBean != null && dataBean.getLive() != null && dataBean.getLive().getSkuInfoList() != null) {
            ((TextView) findViewById(R.id.plain_text)).setText(String.valueOf(dataBean.getLive().getSkuInfoList().size()));
        }
    }

    @Override
    protected void initData() {
    }
}
