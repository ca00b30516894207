/*
 * Fetches a brand's top list and its paged video list for one brand id, and hands each parsed
 * result to a BusinessCallback. Each load method creates an ApiService and sends the request
 * through NetTransformer and a BaseObserver bound to the activity. A private handler then forwards
 * the bean only when it is non-null with status 200. Transport failures and non-200 replies are
 * dropped, so the callback hears only about successes.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.BusinessBarandDataBean;
import com.jd.hyt.bean.BusinessVideoListDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

public class BusinessPresenter {
    /**
     * Passed to every BaseObserver; the presenter holds no other state, so the two loads can be
     * called in any order.
     */
    private BaseActivity activity;
    private BusinessCallback listener;

    public interface BusinessCallback {
        void onBrandListLoaded(BusinessBarandDataBean data);
        void onVideoListLoaded(BusinessVideoListDataBean data);
    }

    public BusinessPresenter(BaseActivity activity, BusinessCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * If create3 returns null, nothing is sent and the caller gets no callback at all.
     */
    public void loadBrandList(int brandIdInt) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getBrandTop(brandIdInt)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleBrandList((BusinessBarandDataBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }

    private void handleBrandList(BusinessBarandDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onBrandListLoaded(data);
        }
    }

    /**
     * pageNo, pageSize and brandIdInt go to getBrandVideoList unchanged, so any paging arithmetic
     * is the caller's job.
     */
    public void loadVideoList(int pageNo, int pageSize, int brandIdInt) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getBrandVideoList(pageNo, pageSize, brandIdInt)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleVideoList((BusinessVideoListDataBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }

    /**
     * A reply with status 500, for example, is ignored here, just as a transport failure is
     * ignored above.
     */
    private void handleVideoList(BusinessVideoListDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onVideoListLoaded(data);
        }
    }
}
