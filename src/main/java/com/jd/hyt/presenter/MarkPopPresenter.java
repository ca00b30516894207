/*
 * Requests the marketing pop-up list for one placement and area. The result goes to the
 * RequestCallback given at construction, through onRequestSuccess or onRequestFailed. Each call is
 * independent. When no ApiService is available, the call returns without any callback.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.MarkPopDataBean;
import com.jd.hyt.bean.MarkPopLiveDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The marketing pop-ups (弹屏) of an area, reported through {@link RequestCallback}.
 */
public class MarkPopPresenter {
    private Activity activity;
    private RequestCallback callback;

    public interface RequestCallback {
        void onRequestSuccess(MarkPopDataBean markPopDataBean);

        void onRequestFailed(String msg);

        void onRequestLiveStateSuccess(MarkPopLiveDataBean markPopLiveDataBean);

        void onRequestLiveStateFailed(String msg);
    }

    public MarkPopPresenter(Activity activity, RequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * @param type     which pop-up placement (1 the home page's)
     * @param areaCode the user's area
     */
    public void requestMarkPop(int type, String areaCode) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        // No ApiService means no request and no callback.
        if (api == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("areaCode", areaCode);
        // type goes in as a JSON number and areaCode as given, in a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
        api.getMarketPopList(body)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<MarkPopDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(MarkPopDataBean data) {
                        // Any non-null body counts as success; its status is not checked here.
                        if (data != null) {
                            callback.onRequestSuccess(data);
                        } else {
                            callback.onRequestFailed("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The message may be null when the Throwable carries none.
                        callback.onRequestFailed(e.getMessage());
                    }
                });
    }
}
