package com.jd.hyt.fragment;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

/**
 * Category tab of the main screen, made with no arguments; it shows nothing.
 */
public class LinkageNewClassFragment extends BaseFragment {

    public static LinkageNewClassFragment newInstance() {
        return new LinkageNewClassFragment();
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
