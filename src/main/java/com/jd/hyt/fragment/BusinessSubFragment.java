/*
 * Fragment built by newInstance with an int type kept in its arguments. initView reads the type
 * back and shows it as text.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

/**
 * A page of the business-circle tab, of the type it is handed.
 */
public class BusinessSubFragment extends BaseFragment {

    /**
     * The type goes into the arguments bundle, which the platform restores when it recreates the
     * fragment, so the type survives that.
     */
    public static BusinessSubFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BusinessSubFragment fragment = new BusinessSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    /**
     * The fragment must be made through newInstance; with no arguments, getArguments() returns
     * null and this line throws.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(String.valueOf(getArguments().getInt("type")));
    }

    @Override
    protected void initData() {
    }
}
