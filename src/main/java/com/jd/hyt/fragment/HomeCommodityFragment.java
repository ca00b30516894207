package com.jd.hyt.fragment;

import android.os.Bundle;

import com.jd.hyt.R;
import com.jd.hyt.activity.SearchActivity;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.HomeDataTabBean;

/**
 * A goods tab of the search screen's results (a tab whose category id sorts before "0"). The tab
 * asks nothing and shows its empty view with a message that the goods list is unavailable; a
 * refresh or load-more from the screen just ends at once.
 */
public class HomeCommodityFragment extends BaseFragment {
    static final String NO_SERVICE = "商品列表暂不可用";

    public static HomeCommodityFragment newInstance(HomeDataTabBean.DataBean tab) {
        Bundle args = new Bundle();
        args.putSerializable("tab", tab);
        HomeCommodityFragment fragment = new HomeCommodityFragment();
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

    /** more: a load-more (true) or a refresh (false) of the screen's refresh layout. */
    public void loadData(boolean more) {
        endLoading(this, more);
    }

    /** The screen paused; the tab holds nothing that runs. */
    public void onParentPause() {
    }

    static void endLoading(BaseFragment tab, boolean more) {
        if (tab.getActivity() instanceof SearchActivity) {
            SearchActivity screen = (SearchActivity) tab.getActivity();
            if (more) {
                screen.refreshLayout.c();
            } else {
                screen.refreshLayout.b();
            }
        }
    }
}
