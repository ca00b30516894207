/*
 * Three independent requests about the user's points, all built the same way. Each gets an
 * ApiService from RetrofitManager.create3, sends a JSON body from jsonBody through NetTransformer,
 * and hands the answer to a BaseObserver. The observer turns each answer into a success or a
 * failure call on the IntegralCallback given at construction. The requests share only the activity
 * and callback fields, so they may run in any order. When no ApiService is available, a request
 * returns without any callback.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.IntegalEarnPointListBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.IntegalRemindData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The user's points (积分): the balance, the notice of newly earned points and the ways to earn
 * more, each reported through {@link IntegralCallback}.
 */
public class IntegralPresenter {
    /**
     * Handed to every BaseObserver as its first argument.
     */
    private Activity activity;
    /**
     * Each load method reports only to its own success/failure pair: enter point, remind or earn
     * point list.
     */
    private IntegralCallback callback;

    public interface IntegralCallback {
        void onEnterPointSuccess(IntegalEnterPointData result);

        void onEnterPointFail(String message);

        void onRemindSuccess(IntegalRemindData bean);

        void onRemindFail(String message);

        void onEarnPointListSuccess(IntegalEarnPointListBean result);

        void onEarnPointListFail(String message);
    }

    public IntegralPresenter(Activity activity, IntegralCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The points balance.
     */
    public void loadIntegralNumber() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        // No ApiService means no request and no callback, so a screen waiting on this call hears
        // nothing back.
        if (api == null) {
            return;
        }
        // An empty map serialises to {}; the balance query sends no parameters.
        api.enterIntegralPoint(jsonBody(new HashMap<String, Object>()))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<IntegalEnterPointData>(activity, null, false, false) {
                    @Override
                    public void onSuccess(IntegalEnterPointData data) {
                        // Success needs both a body and status 200. A body with any other status,
                        // for example 500, goes to onEnterPointFail with the server's msg.
                        if (data != null && data.getStatus() == 200) {
                            callback.onEnterPointSuccess(data);
                        } else {
                            // A null answer has no msg, so the failure message is the empty
                            // string.
                            callback.onEnterPointFail(data == null ? "" : data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Request and transformer errors arrive here; getMessage may be null when
                        // the Throwable carries no message.
                        callback.onEnterPointFail(e.getMessage());
                    }
                });
    }

    /**
     * Points earned since the last visit, if any.
     */
    public void loadRemindData() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        api.getIntegralEarnRemind(jsonBody(new HashMap<String, Object>()))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<IntegalRemindData>(activity, null, false, false) {
                    @Override
                    public void onSuccess(IntegalRemindData data) {
                        // Unlike the balance, the remind answer's status is not checked: any
                        // non-null body is passed on as success.
                        if (data != null) {
                            callback.onRemindSuccess(data);
                        } else {
                            callback.onRemindFail("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onRemindFail(e.getMessage());
                    }
                });
    }

    /**
     * One page of the ways to earn points; pages start at 1.
     */
    public void loadEarnPointList(int pageNo, int pageSize) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Both values go in as JSON numbers. For pageNo 2 and pageSize 10 the body holds pageNo:2
        // and pageSize:10, with the keys in whatever order the HashMap yields.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        api.earnIntegralPoint(jsonBody(params))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<IntegalEarnPointListBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(IntegalEarnPointListBean data) {
                        // As with the remind, any non-null body counts as success, whatever its
                        // status.
                        if (data != null) {
                            callback.onEarnPointListSuccess(data);
                        } else {
                            callback.onEarnPointListFail("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onEarnPointListFail(e.getMessage());
                    }
                });
    }

    /**
     * Serialises the map with org.json into a UTF-8 JSON request body; an empty map yields {}.
     */
    private static RequestBody jsonBody(HashMap<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
    }
}
