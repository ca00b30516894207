/*
 * Loads header data and a paged list, each through service creation, the shared network
 * transformer and an observer whose onSuccess passes the body to a private handler. Only a
 * non-null body with status 200 reaches onSettledHeader or onSettledList. Transport failures and
 * any other body go to the matching error callback with an empty message. A missing service
 * instance returns silently with no callback, and the two requests share only the constructor-set
 * activity and callback.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.SettledHeaderBean;
import com.jd.hyt.bean.SettledListBean;

/**
 * 入驻接口请求层：顶部头部信息与入驻列表，结果通过 {@link SettledCallback} 回调。
 */
public class SettledPresenter {
    private BaseActivity activity;
    private SettledCallback callback;

    public SettledPresenter(BaseActivity activity, SettledCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 拉取顶部头部信息。
     */
    public void loadSettledHeader() {
        // No callback at all is made when the service is null.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) {
            return;
        }
        apiService.getSettledHeader()
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<SettledHeaderBean>(activity, null, false, true, false) {
                    @Override
                    public void onFail(Throwable e) {
                        callback.onHeaderError("");
                    }

                    @Override
                    public void onSuccess(SettledHeaderBean settledHeaderBean) {
                        handleHeader(settledHeaderBean);
                    }
                });
    }

    private void handleHeader(SettledHeaderBean response) {
        // Status 200 is the only accepted value, and the null check comes first so getStatus is
        // never called on null.
        if (response != null && response.getStatus() == 200) {
            callback.onSettledHeader(response);
        } else {
            callback.onHeaderError("");
        }
    }

    /**
     * 拉取入驻列表数据。
     */
    public void loadSettledList(long shopType, long clickType, long page) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) {
            return;
        }
        // shopType, clickType and page are passed to the service as longs with no range checks
        // here.
        apiService.getSettledList(shopType, clickType, page)
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<SettledListBean>(activity, null, false, true, false) {
                    @Override
                    public void onFail(Throwable e) {
                        // Error callbacks carry no message, so the page cannot tell a network
                        // failure from a non-200 status.
                        callback.onListError("");
                    }

                    @Override
                    public void onSuccess(SettledListBean settledListBean) {
                        handleList(settledListBean);
                    }
                });
    }

    private void handleList(SettledListBean response) {
        if (response != null && response.getStatus() == 200) {
            callback.onSettledList(response);
        } else {
            callback.onListError("");
        }
    }

    /**
     * 请求结果回调，header 与 list 分开。
     */
    public interface SettledCallback {
        void onSettledHeader(SettledHeaderBean data);

        void onSettledList(SettledListBean data);

        void onHeaderError(String msg);

        void onListError(String msg);
    }
}
