/*
 * Requests the user's sign cards from ApiService.getMySignCard and reports through Callback:
 * onSignCardLoaded with the parsed bean, or onSignCardError with the failure's message, which may
 * be null. Nothing is cached, so each loadData call makes a new request.
 */
package com.jd.hyt.presenter;

import android.content.Context;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.SignMyCardDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 签到: my sign cards.
 */
public class SignCardPresenter {
    private Context context;
    private Callback callback;

    public SignCardPresenter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadData() {
        // The call takes no fields, but a body is still sent: the literal {} with media type
        // application/json.
        RetrofitManager.create3(ApiService.class, "")
                .getMySignCard(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<SignMyCardDataBean>(context, null, false, false) {
                    @Override
                    public void onSuccess(SignMyCardDataBean data) {
                        callback.onSignCardLoaded(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onSignCardError(e.getMessage());
                    }
                });
    }

    public interface Callback {
        void onSignCardLoaded(SignMyCardDataBean card);

        void onSignCardError(String error);
    }
}
