package com.jd.hyt.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

/**
 * One review-state tab of ShopActivity. Its caller hands it only the review status; no file names
 * the call that lists a status's shops, so the tab shows the status it was handed.
 */
public class ShopFragment extends BaseFragment {

    public static ShopFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(getArguments().getString("status"));
    }

    @Override
    protected void initData() {
    }
}
