/*
 * Sends three SKU requests: loading category SKUs, deleting a favorite and saving a favorite
 * state. Each goes through the same chain of service creation, shared network transformer and
 * observer. Each observer passes its body to a private handler that invokes a success callback on
 * status 200 and otherwise an error callback. Delete and save failures on a non-200 body report
 * the server message, while classify failures report an empty one. Delete and save both decode
 * into CollectDeleteDataBean but report through separate callbacks, so the page can tell which
 * action finished.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ClassifyDataSkuBean;
import com.jd.hyt.bean.CollectDeleteDataBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SKU 分类与收藏的接口请求层，结果通过 {@link CollectCallback} 回调给页面。
 */
public class SkuCollectPresenter {
    private BaseActivity activity;
    private CollectCallback callback;

    public SkuCollectPresenter(BaseActivity activity, CollectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 加载分类 SKU 数据
     */
    public void loadClassifyData(long parentCode, long prodProficientType, long menuName, String offlineShopCode) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        // A null service skips the request and all callbacks.
        if (apiService == null) return;
        
        // The four arguments go to the service unchanged. The observer's third argument is true
        // for every request in this class.
        apiService.getClassifySkus(parentCode, prodProficientType, menuName, offlineShopCode)
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<ClassifyDataSkuBean>(activity, null, true, true, false) {
                    @Override
                    public void onFail(Throwable e) {
                        // A transport failure reuses onCollectError, the same callback used for a
                        // non-200 body.
                        callback.onCollectError("");
                    }

                    @Override
                    public void onSuccess(ClassifyDataSkuBean classifyDataSkuBean) {
                        handleClassifyData(classifyDataSkuBean);
                    }
                });
    }

    private void handleClassifyData(ClassifyDataSkuBean response) {
        // Any status other than 200 goes to onCollectError with an empty message.
        if (response.getStatus() == 200) {
            callback.onClassifyLoaded(response);
        } else {
            callback.onCollectError("");
        }
    }

    /**
     * 删除收藏
     */
    public void deleteCollect(String id) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", id);
            apiService.deleteCollect(RequestBody.create(MediaType.parse(""), jsonObject.toString()))
                    .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                    .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                        @Override
                        public void onFail(Throwable e) {
                            callback.onDeleteError("");
                        }

                        @Override
                        public void onSuccess(CollectDeleteDataBean collectDeleteDataBean) {
                            handleDeleteResult(collectDeleteDataBean);
                        }
                    });
        } catch (JSONException e) {
            // If building the JSON throws, the delete is never sent and only the stack trace is
            // printed; no callback fires.
            e.printStackTrace();
        }
    }

    private void handleDeleteResult(CollectDeleteDataBean response) {
        // Success goes to onCollectChanged. A non-200 body reports the server's message through
        // onDeleteError, while a transport failure reports an empty one.
        if (response != null && response.getStatus() == 200) {
            callback.onCollectChanged(response);
        } else {
            callback.onDeleteError(response.getMsg());
        }
    }

    /**
     * 保存收藏，请求体中 isCollect 以 "pin" 字段提交
     */
    public void saveCollectState(String isCollect, long skuCode) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pin", isCollect);
            jsonObject.put("", skuCode);
            // Both fields are serialized into a single JSON object that is sent as the request
            // body.
            apiService.insertCollect(RequestBody.create(MediaType.parse(""), jsonObject.toString()))
                    .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                    .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                        @Override
                        public void onFail(Throwable e) {
                            // A transport failure reports an empty message, unlike the non-200
                            // path below, which passes the server's text.
                            callback.onUpdateError("");
                        }

                        @Override
                        public void onSuccess(CollectDeleteDataBean collectDeleteDataBean) {
                            handleUpdateResult(collectDeleteDataBean);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleUpdateResult(CollectDeleteDataBean response) {
        // Status 200 triggers onCollectUpdated, which is distinct from onCollectChanged even
        // though both carry a CollectDeleteDataBean.
        if (response != null && response.getStatus() == 200) {
            callback.onCollectUpdated(response);
        } else {
            callback.onUpdateError(response.getMsg());
        }
    }

    /**
     * 请求结果回调。
     */
    public interface CollectCallback {
        /**
         * Called only for a status-200 classify response.
         */
        void onClassifyLoaded(ClassifyDataSkuBean data);
        void onCollectChanged(CollectDeleteDataBean data);// 与 deleteCollect() 一起回调哦
        void onCollectError(String msg);
        void onCollectUpdated(CollectDeleteDataBean data);// 与 saveCollectState() 一起回调哦
        void onDeleteError(String msg);
        void onUpdateError(String msg);
    }
}
