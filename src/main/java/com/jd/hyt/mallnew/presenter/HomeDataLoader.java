/*
 * Starts all launch-time home page requests from one loadData call and routes each answer to the
 * matching HomeDataListener method. Every request uses the same service instance and area code,
 * goes through NetTransformer and is subscribed with a LoaderObserver, which binds it to the
 * activity and sends request failures to onFailure. The eight subscriptions are independent, so
 * answers arrive in no fixed order and one load can produce several onFailure calls. The
 * navigation answer is written to the utils HomeDataLoader cache before the listener hears of it.
 */
package com.jd.hyt.mallnew.presenter;

import android.app.Activity;

import com.jd.hyt.activity.SplashActivity;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.CoopenDisPlayBean;
import com.jd.hyt.bean.HomeBackImgBean;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.HomeDataTabBean;
import com.jd.hyt.bean.HomeUpImageListModel;
import com.jd.hyt.bean.MainTabBean;
import com.jd.hyt.bean.UrlDataBean;
import com.jd.hyt.mallnew.contract.HomeDataRepository;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * Loads the home page's data while the launch screen shows. Every request goes out at once and
 * each answer reaches the listener on its own; a failed request is reported through onFailure.
 * The bottom navigation is also kept in the process-wide cache for the main screen.
 */
public class HomeDataLoader {
    private Activity activity;
    /**
     * The listener receives every answer and every failure. It is called once per request, so it
     * must cope with partial results.
     */
    private HomeDataRepository.HomeDataListener listener;

    public HomeDataLoader(Activity activity, HomeDataRepository.HomeDataListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Uses the area code the launch screen holds (SplashActivity.pendingUrl).
     */
    public void loadData() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        // With no service, nothing is sent and the listener gets no call at all, not even
        // onFailure.
        if (api == null) {
            return;
        }
        // The area code is read once, before any request, so all requests that take it use the
        // same value even if pendingUrl changes later.
        String areaCode = SplashActivity.pendingUrl;
        api.getNavTabs().compose(new NetTransformer<>()).subscribe(new LoaderObserver<MainTabBean>() {
            @Override
            public void onSuccess(MainTabBean data) {
                if (data != null) {
                    // The fully qualified name is needed because this class is also called
                    // HomeDataLoader. Storing the answer first means the cache already holds it
                    // when onMainTab runs.
                    com.jd.hyt.mallnew.utils.HomeDataLoader.setHomeData(data);
                    listener.onMainTab(data);
                } else {
                    // A null body counts as a failure with an empty message. The same pattern
                    // repeats for every request below except the goods list.
                    listener.onFailure("");
                }
            }
        });
        api.getCoopenAdvertising().compose(new NetTransformer<>()).subscribe(new LoaderObserver<CoopenDisPlayBean>() {
            @Override
            public void onSuccess(CoopenDisPlayBean data) {
                if (data != null) {
                    listener.onCoopenDisplay(data);
                } else {
                    listener.onFailure("");
                }
            }
        });
        api.getManySkuTabs(areaCode).compose(new NetTransformer<>()).subscribe(new LoaderObserver<HomeDataTabBean>() {
            @Override
            public void onSuccess(HomeDataTabBean data) {
                if (data != null) {
                    listener.onHomeDataTab(data);
                } else {
                    listener.onFailure("");
                }
            }
        });
        api.getManySkuList(0, "1", areaCode, "").compose(new NetTransformer<>()).subscribe(new LoaderObserver<HomeDataModelBean>() {
            @Override
            public void onSuccess(HomeDataModelBean data) {
                // Only this answer is also checked for status 200. Any other status reports the
                // answer's own message; for example, status 500 with msg "busy" calls
                // onFailure("busy").
                if (data != null && data.getStatus() == 200) {
                    listener.onHomeDataModel(data);
                } else {
                    listener.onFailure(data == null ? "" : data.getMsg());
                }
            }
        });
        api.getBackgroundImage(areaCode, "").compose(new NetTransformer<>()).subscribe(new LoaderObserver<HomeBackImgBean>() {
            @Override
            public void onSuccess(HomeBackImgBean data) {
                if (data != null) {
                    listener.onHomeBackImg(data);
                } else {
                    listener.onFailure("");
                }
            }
        });
        api.getUpImageList("", areaCode).compose(new NetTransformer<>()).subscribe(new LoaderObserver<HomeUpImageListModel>() {
            @Override
            public void onSuccess(HomeUpImageListModel data) {
                if (data != null) {
                    listener.onHomeUpImageList(data);
                } else {
                    listener.onFailure("");
                }
            }
        });
        // This request uses the same model type as the upper image list but reports through
        // onHomeBelowImageList, so the two must not be swapped.
        api.getBelowImageList("", areaCode).compose(new NetTransformer<>()).subscribe(new LoaderObserver<HomeUpImageListModel>() {
            @Override
            public void onSuccess(HomeUpImageListModel data) {
                if (data != null) {
                    listener.onHomeBelowImageList(data);
                } else {
                    listener.onFailure("");
                }
            }
        });
        api.myInviteUrl().compose(new NetTransformer<>()).subscribe(new LoaderObserver<UrlDataBean>() {
            @Override
            public void onSuccess(UrlDataBean data) {
                if (data != null) {
                    listener.onUrlData(data);
                } else {
                    listener.onFailure("");
                }
            }
        });
    }

    /**
     * Answers that fail are reported, but no toast is shown: the launch screen stays quiet.
     */
    private abstract class LoaderObserver<T> extends BaseObserver<T> {
        /**
         * As an inner, non-static class, each observer reaches the loader's activity and listener,
         * and it passes the activity to BaseObserver.
         */
        LoaderObserver() {
            super(activity, null, false, false);
        }

        @Override
        public void onFail(Throwable e) {
            // Every request's transport or server failure ends here. The message can be null, so
            // onFailure must accept a null string.
            listener.onFailure(e.getMessage());
        }
    }
}
