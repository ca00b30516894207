package com.jd.hyt.fragment;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

/**
 * User menus page; the main screen only tells it apart among its tabs, nothing creates it yet.
 */
public class UserMenusFragment extends BaseFragment {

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
