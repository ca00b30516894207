/*
 * Sends one page request for articles of one type and reports the answer through FwsListCallback.
 * The service comes from RetrofitManager per call; if it is null the call ends with no callback.
 * Only onFwsList and onFwsListFailed are called from this class.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.FwsArticleGetByIdDataBean;
import com.jd.hyt.bean.FwsListDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Articles for service providers (服务商), reported through {@link FwsListCallback}.
 */
public class FwsListPresenter {
    /**
     * Context for the observer; set once at construction.
     */
    private Activity activity;
    /**
     * Receiver of list results.
     */
    private FwsListCallback callback;

    /**
     * onFwsList and onFwsListFailed answer loadFwsList; onArticle and onArticleFailed have no
     * caller here.
     */
    public interface FwsListCallback {
        void onFwsList(FwsListDataBean bean);

        void onFwsListFailed(String msg);

        void onArticle(FwsArticleGetByIdDataBean response);

        void onArticleFailed(String msg);
    }

    public FwsListPresenter(Activity activity, FwsListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * One page of articles of one type; pages start at 1.
     */
    public void loadFwsList(int pageNo, int pageSize, int type) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            // A null service ends the call with no callback, so the screen gets neither result.
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Example: page 1, size 10, type 2 sends pageNo 1, pageSize 10 and type 2.
        params.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
        api.getFwsArticleList(body)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<FwsListDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(FwsListDataBean data) {
                        // A successful call with no data is reported as a failure with an empty
                        // message.
                        if (data != null) {
                            callback.onFwsList(data);
                        } else {
                            callback.onFwsListFailed("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // getMessage can be null and is passed on as is.
                        callback.onFwsListFailed(e.getMessage());
                    }
                });
    }
}
