package com.jd.hyt.fragment;

import android.os.Bundle;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

/**
 * One review-state tab of ShopActivity (status "0" 未审核, "1" 审核中, "3" 已通过, "2" 被驳回).
 * The tab asks nothing and shows its empty view with a message that the shop list is unavailable.
 */
public class ShopFragment extends BaseFragment {
    static final String NO_SERVICE = "门店列表暂不可用";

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
    }

    @Override
    protected void initData() {
        showNoData(NO_SERVICE);
    }
}
