/*
 * Three independent requests for the main screen, each with its own success signal: onUpImages,
 * onShowCoupon or onShowMarkPop. Every failure goes to onMessage, including a null answer, a
 * non-200 status or a thrown error. onMessage alone therefore cannot tell which request failed.
 * The methods share only the activity and callback fields and may run in any order. When no
 * ApiService is available, a method returns without any callback.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.BottomTabListBean;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.HomeCouponDataBean;
import com.jd.hyt.bean.HomePagePopWinBean;
import com.jd.hyt.bean.HomeUpImageListModel;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * The main screen's own requests: the savings-activity images, the home coupons and the
 * account's start-up settings that decide the marketing pop-up. Results arrive through
 * {@link PresenterCallback}; failures as onMessage.
 */
public class MainNewPresenter {
    /**
     * Passed to every BaseObserver as its first argument.
     */
    private Activity activity;
    private PresenterCallback callback;

    public interface PresenterCallback {
        void onPopWin(HomePagePopWinBean bean);

        void onUpImages(HomeUpImageListModel bean);

        void onShowCoupon();

        void onBottomTabs(BottomTabListBean bean);

        void onMessage(String msg);

        void onShowMarkPop();
    }

    public MainNewPresenter(Activity activity, PresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The image list below the home banner (省钱活动).
     */
    public void getHomeBelowImageList(boolean showLoading, String indexType, String areaCode) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        // Without an ApiService the call ends silently; neither onUpImages nor onMessage fires.
        if (api == null) {
            return;
        }
        api.getBelowImageList(indexType, areaCode)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<HomeUpImageListModel>(activity, null, showLoading, false) {
                    @Override
                    public void onSuccess(HomeUpImageListModel data) {
                        if (data != null) {
                            callback.onUpImages(data);
                        } else {
                            // A null model is reported as onMessage with an empty string.
                            callback.onMessage("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onMessage(e.getMessage());
                    }
                });
    }

    /**
     * Asks for the coupons of the home page; the coupon dialog is asked for only when there is
     * at least one.
     */
    public void queryCoupon() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        api.getHomePageCoupons()
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<HomeCouponDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(HomeCouponDataBean data) {
                        // Trace: status 200 with two coupons calls onShowCoupon. Status 200 with a
                        // null or empty list calls nothing at all. Status 500 calls onMessage with
                        // the server's msg.
                        if (data != null && data.getStatus() == 200) {
                            if (data.getData() != null && !data.getData().isEmpty()) {
                                // The coupons themselves are not passed on; the callback only
                                // learns that there is at least one.
                                callback.onShowCoupon();
                            }
                        } else {
                            callback.onMessage(data == null ? "" : data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onMessage(e.getMessage());
                    }
                });
    }

    /**
     * The account's (tenant's) start-up settings. Once they are known the screen may show its
     * marketing pop-up.
     */
    public void getTenantInfo() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        api.getLoginInit()
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<ConmmonLoginInitDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(ConmmonLoginInitDataBean data) {
                        // The settings are neither stored nor passed on: a 200 status is only the
                        // signal to show the marketing pop-up.
                        if (data != null && data.getStatus() == 200) {
                            callback.onShowMarkPop();
                        } else {
                            // A null or non-200 answer gives onMessage with an empty string, not
                            // the server's msg.
                            callback.onMessage("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onMessage(e.getMessage());
                    }
                });
    }
}
