/*
 * Shows one help question, with a question mark added, together with its answer and its update
 * time, all read from the serializable dataBean extra that start puts in the intent;
 * HelpCenterActivity opens it for a tapped row.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.HelpCenterBean;

public class HelpCenterDetailActivity extends BaseActivity{
    private HelpCenterBean.DataBeanX.DataBean helpBean;
    private TextView titleView, contentView, timeView;

    public static void start(Context context, HelpCenterBean.DataBeanX.DataBean dataBean) {
        Intent starter = new Intent(context, HelpCenterDetailActivity.class);
        starter.putExtra("dataBean", dataBean);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_help_center_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle("问题详情");
        setNavigationBarBgColor(getResources().getColor(R.color.white));
        titleView = (TextView) findViewById(R.id.titels_view);
        contentView = (TextView) findViewById(R.id.contents_view);
        timeView = (TextView) findViewById(R.id.time_tv);
    }

    @Override
    protected void initData() {
        // The cast relies on start having stored a HelpCenterBean.DataBeanX.DataBean under this
        // key.
        helpBean = (HelpCenterBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        // If the extra is missing, the views keep whatever text the layout gives them.
        if(helpBean != null){
            timeView.setText(helpBean.getUpdateTime());
            titleView.setText(helpBean.getQuestion() + "?");
            contentView.setText(helpBean.getAnswer());
        }

    }
}
