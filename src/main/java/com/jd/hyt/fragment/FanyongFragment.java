package com.jd.hyt.fragment;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

/**
 * Commission (fanyong) tab of the main screen, also hosted by the checkout address screen. It is
 * made with no arguments and shows nothing.
 */
public class FanyongFragment extends BaseFragment {

    public static FanyongFragment newInstance() {
        return new FanyongFragment();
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
