package com.jd.hyt.fragment;

import android.os.Bundle;

import com.jd.hyt.R;
import com.jd.hyt.activity.MainNewActivity;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.DisPlayDataBean;

/**
 * Home tab of the main screen, handed the home data the splash prefetched. Each load (the first
 * one and each {@link #refresh()}) is reported to the main screen's refresh callback, which then
 * handles a pending share link.
 */
public class HomeNewFragment extends BaseFragment {

    /** Addresses of the beans page and the invite page: empty. */
    public static final String DOU_URL = "";
    public static final String INVITE_URL = "";

    private MainNewActivity.RefreshCallback refreshCallback;

    public static HomeNewFragment newInstance(DisPlayDataBean displayData) {
        Bundle args = new Bundle();
        args.putSerializable("disPlayDataBean", displayData);
        HomeNewFragment fragment = new HomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRefreshCallback(MainNewActivity.RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void refresh() {
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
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
        refresh();
    }
}
