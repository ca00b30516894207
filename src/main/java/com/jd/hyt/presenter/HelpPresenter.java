/*
 * Loads three pieces of help-center data: the category tabs, the phone numbers and the paged
 * question list. Each goes through the same chain of service creation, shared network transformer
 * and observer. Each request has its own success and error callback pair. Every failure reports an
 * empty message, whether it is a transport error in onFail or a null or non-200 body in the
 * handler. A null service ends the call with no callback, and the three requests share only the
 * activity and callback set in the constructor.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.HelpCenterBean;
import com.jd.hyt.bean.HelpTabBean;
import com.jd.hyt.bean.HelpTelBean;

/**
 * 帮助中心接口请求层：帮助分类 Tab、帮助电话、帮助问题列表，结果通过 {@link HelpCallback} 回调。
 */
public class HelpPresenter {
    private BaseActivity activity;
    private HelpCallback callback;

    public HelpPresenter(BaseActivity activity, HelpCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 拉取帮助中心分类 Tab。
     */
    public void loadHelpTabs() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) {
            return;
        }
        apiService.getHelpTypes()
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<HelpTabBean>(activity, null, false, true, true) {
                    @Override
                    public void onFail(Throwable e) {
                        // Transport failures and bad bodies both end in onTabsError, so the page
                        // sees a single error path.
                        callback.onTabsError("");
                    }

                    @Override
                    public void onSuccess(HelpTabBean helpTabBean) {
                        handleTabs(helpTabBean);
                    }
                });
    }

    private void handleTabs(HelpTabBean response) {
        if (response != null && response.getStatus() == 200) {
            callback.onHelpTabs(response);
        } else {
            callback.onTabsError("");
        }
    }

    /**
     * 拉取帮助中心电话列表。
     */
    public void loadHelpTel() {
        // Same flow as loadHelpTabs, with results going to handleTel.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) {
            return;
        }
        apiService.getHelpTels()
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<HelpTelBean>(activity, null, false, true, true) {
                    @Override
                    public void onFail(Throwable e) {
                        callback.onTelError("");
                    }

                    @Override
                    public void onSuccess(HelpTelBean helpTelBean) {
                        handleTel(helpTelBean);
                    }
                });
    }

    private void handleTel(HelpTelBean response) {
        if (response != null && response.getStatus() == 200) {
            callback.onHelpTel(response);
        } else {
            callback.onTelError("");
        }
    }

    /**
     * 拉取帮助问题列表。
     */
    public void loadHelpCenter(String helpType, String shopCode, String pageNo) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) {
            return;
        }
        // All three arguments are forwarded unchanged as strings. This is the only request in this
        // class whose observer gets true as its third argument.
        apiService.getHelpList(helpType, shopCode, pageNo)
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<HelpCenterBean>(activity, null, true, true, true) {
                    @Override
                    public void onFail(Throwable e) {
                        callback.onCenterError("");
                    }

                    @Override
                    public void onSuccess(HelpCenterBean helpCenterBean) {
                        handleCenter(helpCenterBean);
                    }
                });
    }

    private void handleCenter(HelpCenterBean response) {
        // A null body counts as a failure here too and is reported with an empty message, just
        // like a transport error.
        if (response != null && response.getStatus() == 200) {
            callback.onHelpCenter(response);
        } else {
            callback.onCenterError("");
        }
    }

    /**
     * 请求结果回调。
     */
    public interface HelpCallback {
        /**
         * Each success callback receives the whole response bean, not just its payload.
         */
        void onHelpTabs(HelpTabBean data);

        void onHelpTel(HelpTelBean data);

        void onHelpCenter(HelpCenterBean data);

        /**
         * The error callbacks always receive an empty string, so their argument carries no detail.
         */
        void onTabsError(String msg);

        void onTelError(String msg);

        void onCenterError(String msg);
    }
}
