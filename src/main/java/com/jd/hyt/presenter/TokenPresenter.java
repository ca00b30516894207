/*
 * Requests a token through the LiveApi gateway and passes the result to a TokenCallback supplied
 * with each call rather than at construction, so each call can report to its own listener. The
 * chain adds a LoadingTransformer and is bound to the activity lifecycle. Any non-null TokenBean
 * counts as success; a null body and a failed request both report the localized
 * net_error_try_later text.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.R;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.TokenBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * Token相关业务逻辑处理
 */
public class TokenPresenter {
    
    /**
     * Used for the loading transformer, lifecycle binding, the observer and the error string
     * resources.
     */
    private BaseActivity activity;
    
    public TokenPresenter(BaseActivity activity) {
        this.activity = activity;
    }
    
    /**
     * onTokenError always receives the same localized message, never the underlying failure
     * detail.
     */
    public interface TokenCallback {
        void onTokenLoaded(TokenBean tokenBean);
        void onTokenError(String error);
    }
    
    /**
     * 获取Token
     */
    public void loadToken(boolean isShowDialog, TokenCallback callback) {
        // When create3 returns null, no request is made and the callback is never invoked.
        LiveApi liveApi = RetrofitManager.create3(LiveApi.class, "");
        if (liveApi != null) {
            String paramsString = "";
            // The gateway method name is wjgateway.getToken, and the parameter string is passed
            // through unchanged.
            liveApi.callGateway("wjgateway.getToken", paramsString)
                    .compose(new NetTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new BaseObserver(activity, null, isShowDialog, true, false) {

                        @Override
                        public void onSuccess(Object result) {
                            handleResult((TokenBean) result);
                        }

                        public void handleResult(TokenBean tokenBean) {
                            // No status field is checked, so any non-null bean is delivered.
                            if (tokenBean != null) {
                                callback.onTokenLoaded(tokenBean);
                            } else {
                                // A missing body is reported with the same resource text as a
                                // failure, so the callback cannot tell them apart.
                                callback.onTokenError(activity.getResources().getString(R.string.net_error_try_later));
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // The Throwable is not read; only the localized message is passed on.
                            callback.onTokenError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    });
        }
    }
}
