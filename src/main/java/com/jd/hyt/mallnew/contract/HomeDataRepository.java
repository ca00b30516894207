/*
 * Declares the callbacks through which the home page data is handed over, one per kind of data,
 * plus onFailure for errors. The presenter HomeDataLoader calls onMainTab, onCoopenDisplay,
 * onHomeDataTab, onHomeDataModel, onHomeBackImg, onHomeUpImageList, onHomeBelowImageList,
 * onUrlData and onFailure. It never calls the refresh, extra or string callbacks.
 */
package com.jd.hyt.mallnew.contract;

import com.jd.hyt.bean.CoopenDisPlayBean;
import com.jd.hyt.bean.HomeBackImgBean;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.HomeDataTabBean;
import com.jd.hyt.bean.HomeUpImageListModel;
import com.jd.hyt.bean.MainTabBean;
import com.jd.hyt.bean.UrlDataBean;

/**
 * The home page's data as HomeDataLoader hands it over, one answer at a time and in any order.
 */
public interface HomeDataRepository {

    interface HomeDataListener {
        void onHomeDataModel(HomeDataModelBean model);

        void onHomeDataModelRefresh(HomeDataModelBean model);

        void onHomeDataModelExtra(HomeDataModelBean model);

        void onHomeBackImg(HomeBackImgBean model);

        void onHomeUpImageList(HomeUpImageListModel model);

        void onHomeBelowImageList(HomeUpImageListModel model);

        void onHomeDataTab(HomeDataTabBean model);

        void onMainTab(MainTabBean entity);

        void onSecondString(String second);

        void onCoopenDisplay(CoopenDisPlayBean coopenDisPlayBean);

        void onUrlData(UrlDataBean urlDataBean);

        void onThirdString(String third);

        /**
         * onFailure may be called several times in one load, once per failed request, and its
         * message can be empty or null.
         */
        void onFailure(String msg);
    }
}
