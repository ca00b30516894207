/*
 * Two requests to the favourites service, each with a JSON body and an observer that reports
 * through CollectCallback. Loading passes data straight to onLoadSuccess and failures to
 * onLoadFailed. Deleting counts only a non-null answer with status 200 as success; a bad status
 * and a network failure both end in onError, so deletes never reach onLoadFailed.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.CollectDeleteDataBean;
import com.jd.hyt.bean.CollectListDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My favourites (CollectActivity): a page of the list (POST /collect/queryCollect) and deleting
 * skus (POST /collect/delCollect, in the form of the other delete calls).
 */
public class CollectPresenter2 {

    /**
     * onLoadSuccess and onLoadFailed answer loadList; onDeleteSuccess and onError answer
     * deleteCollect.
     */
    public interface CollectCallback {
        void onLoadSuccess(CollectListDataBean collectListDataBean);

        void onLoadFailed(String message);

        void onError(String errorMsg);

        void onDeleteSuccess(CollectDeleteDataBean collectDeleteDataBean);
    }

    /**
     * Context for both observers; set once at construction.
     */
    private BaseActivity activity;
    /**
     * Receiver of load and delete results.
     */
    private CollectCallback callback;

    public CollectPresenter2(BaseActivity activity, CollectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Example: page 1 of 20 sends pageNo 1 and pageSize 20.
     */
    public void loadList(int pageNo, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            // A JSON error is only logged; the request still goes out.
            e.printStackTrace();
        }
        RetrofitManager.create3(ApiService.class, "")
                .queryCollect(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .compose(new NetTransformer<CollectListDataBean>())
                .subscribe(new BaseObserver<CollectListDataBean>(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(CollectListDataBean data) {
                        // Data is passed on without a status check, unlike deletes.
                        callback.onLoadSuccess(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onLoadFailed(e.getMessage());
                    }
                });
    }

    /**
     * skus: one sku, or several joined by commas.
     */
    public void deleteCollect(String skus) {
        // The whole comma-joined string goes as one value, e.g. "1001,1002", not as a JSON array.
        JSONObject json = new JSONObject();
        try {
            json.put("", skus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.create3(ApiService.class, "")
                .deleteCollect(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .compose(new NetTransformer<CollectDeleteDataBean>())
                .subscribe(new BaseObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                    @Override
                    public void onSuccess(CollectDeleteDataBean data) {
                        // A null answer or a status other than 200 is a failed delete; a null
                        // answer gives an empty message.
                        if (data != null && data.getStatus() == 200) {
                            callback.onDeleteSuccess(data);
                        } else {
                            callback.onError(data == null ? "" : data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Network failures share onError with refused deletes.
                        callback.onError(e.getMessage());
                    }
                });
    }
}
