package com.jd.hyt.fragment;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

/**
 * Home tab of the older main screen (MainActivity), made with no arguments; it shows nothing.
 */
public class HomeFragment extends BaseFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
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
