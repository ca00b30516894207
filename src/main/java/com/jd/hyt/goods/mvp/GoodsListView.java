/*
 * Callbacks GoodsListPresenter reports to: success and failure for goods lists and for search,
 * each tagged with the presenter's service code ("goods_list" or "search"), plus showing and
 * hiding the empty view.
 */
package com.jd.hyt.goods.mvp;

import com.jd.hyt.bean.SearchDataBean;
import com.jd.hyt.goods.bean.GoodsListBean;

/**
 * A goods list screen as GoodsListPresenter sees it.
 */
public interface GoodsListView {

    interface Callback {
        void onGoodsListSuccess(String serviceCode, GoodsListBean listBean);

        void onGoodsListFail(String serviceCode, String msg);

        void onSearchSuccess(String serviceCode, SearchDataBean searchDataBean);

        void onSearchFail(String serviceCode, String errorMsg);

        void showNoData(String msg);

        void hideNoData();
    }
}
