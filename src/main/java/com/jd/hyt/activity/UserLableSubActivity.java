package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.adapter.UserLabelDataBean;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.DisPlayDataBean;

/**
 * Sub-label picking for a user of type 1 (from the splash and the label screen), handed the
 * chosen label (null from the splash) and the prefetched home data, which it keeps.
 */
public class UserLableSubActivity extends BaseActivity {

    private DisPlayDataBean displayData;

    /** The label bean holds only its selection flag and is not Serializable, so it is not passed on. */
    public static void start(Activity activity, UserLabelDataBean.DataBean label, DisPlayDataBean displayData) {
        activity.startActivity(new Intent(activity, UserLableSubActivity.class).putExtra("disPlayDataBean", displayData));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        displayData = (DisPlayDataBean) getIntent().getSerializableExtra("disPlayDataBean");
    }

    @Override
    protected void initData() {
    }
}
