/*
 * Fetches one brand's detail over the network and hands the outcome to the callback given at
 * construction. loadBrandDetail creates the service, applies the shared network transformer and
 * subscribes an observer that routes success into handleBrandDetail. That handler forwards only a
 * status-200 body, while a transport failure goes to onBrandError with an empty message.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.HomeBrandDetailDataBean;

/**
 * 品牌详情页接口请求层，结果通过 {@link BrandDetailCallback} 回调。
 */
public class BrandDetailPresenter {
    private BaseActivity activity;
    private BrandDetailCallback callback;

    public BrandDetailPresenter(BaseActivity activity, BrandDetailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 按品牌 ID 拉取详情；非 200 时不回调。
     */
    public void loadBrandDetail(int brandId) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        // With no service instance the method returns without any callback, so the caller gets no
        // signal at all.
        if (apiService == null) {
            return;
        }
        apiService.getBrandDetail(brandId)
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<HomeBrandDetailDataBean>(activity, null, false, true, true) {
                    @Override
                    public void onFail(Throwable e) {
                        callback.onBrandError("");
                    }

                    @Override
                    public void onSuccess(HomeBrandDetailDataBean data) {
                        handleBrandDetail(data);
                    }
                });
    }

    private void handleBrandDetail(HomeBrandDetailDataBean response) {
        // A null body is dropped the same way, and onBrandError is never reached from this
        // handler, only from onFail.
        if (response != null && response.getStatus() == 200) {
            callback.onBrandDetail(response);
        }
    }

    /**
     * 请求结果回调。
     */
    public interface BrandDetailCallback {
        void onBrandDetail(HomeBrandDetailDataBean data);

        void onBrandError(String msg);
    }
}
