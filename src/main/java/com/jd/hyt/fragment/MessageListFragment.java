package com.jd.hyt.fragment;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

/**
 * Messages tab of the main screen, made with no arguments; it shows nothing.
 */
public class MessageListFragment extends BaseFragment {

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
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
