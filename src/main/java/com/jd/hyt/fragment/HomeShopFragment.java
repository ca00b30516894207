package com.jd.hyt.fragment;

import android.os.Bundle;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.HomeDataTabBean;

/**
 * A shop tab of the search screen's results (category id "0" or above), at its tab index. The tab
 * asks nothing and shows its empty view with a message that the shop list is unavailable; a
 * refresh or load-more from the screen just ends at once.
 */
public class HomeShopFragment extends BaseFragment {
    static final String NO_SERVICE = "门店列表暂不可用";

    public static HomeShopFragment newInstance(HomeDataTabBean.DataBean tab, int index) {
        Bundle args = new Bundle();
        args.putSerializable("tab", tab);
        args.putInt("index", index);
        HomeShopFragment fragment = new HomeShopFragment();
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

    public void loadMoreData(boolean more) {
        HomeCommodityFragment.endLoading(this, true);
    }

    public void refreshData(boolean more) {
        HomeCommodityFragment.endLoading(this, false);
    }
}
