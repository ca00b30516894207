package com.jd.hyt.fragment;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.PlayTypeBarBean;

/**
 * Video page of the business-circle tab. Its caller hands it a video type ("all"), whose bean
 * offers nothing to read yet, so the page shows nothing of it.
 */
public class PlayFragment extends BaseFragment {

    public static PlayFragment newInstance(PlayTypeBarBean.DataBean type) {
        return new PlayFragment();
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
