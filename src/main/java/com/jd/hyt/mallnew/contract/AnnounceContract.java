package com.jd.hyt.mallnew.contract;

import com.jd.hyt.bean.AnnounceModelBean;
import com.jd.hyt.bean.HomeBrandDataBean;
import com.jd.hyt.bean.HomeTextColorDataBean;

/**
 * What AnnouncePresenter reports: the announcement (快讯) pages, and the brand list and text
 * colour that share the same screens.
 */
public interface AnnounceContract {

    interface AnnounceCallback {
        void onAnnounceLoaded(AnnounceModelBean data);

        void onAnnounceFailed(String msg);

        void onBrandLoaded(HomeBrandDataBean data);

        void onBrandFailed(String msg);

        void onTextColorLoaded(HomeTextColorDataBean data);
    }
}
