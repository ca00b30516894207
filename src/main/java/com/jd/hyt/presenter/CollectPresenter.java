/*
 * Loads the SKU list of one message, and deletes or inserts a collect entry for a pin, reporting
 * each result to a CollectCallback. Each method creates an ApiService, builds a JSON body where
 * the endpoint takes one, and subscribes a BaseObserver bound to the activity. A private handler
 * then splits replies into success and fail callbacks by status 200. The delete and insert calls
 * pass true for all three BaseObserver flags, while the list load passes false, true, false.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.CollectDeleteDataBean;
import com.jd.hyt.bean.MsgSkuListDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectPresenter {
    private BaseActivity activity;
    private CollectCallback listener;

    /**
     * Delete and update both receive a CollectDeleteDataBean; only the callback pair differs.
     */
    public interface CollectCallback {
        void onSkuListSuccess(MsgSkuListDataBean data);
        void onSkuListFail(String msg);
        void onDeleteSuccess(CollectDeleteDataBean data);
        void onDeleteFail(String msg);
        void onUpdateSuccess(CollectDeleteDataBean data);
        void onUpdateFail(String msg);
    }

    public CollectPresenter(BaseActivity activity, CollectCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * msgId is passed straight to getMsgSkuList; no JSON body is built.
     */
    public void loadMsgSkuList(long msgId) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getMsgSkuList(msgId)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleSkuList((MsgSkuListDataBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {
                            listener.onSkuListFail("");
                        }
                    });
        }
    }

    /**
     * Decides on status alone: 200 calls onSkuListSuccess, and any other status calls
     * onSkuListFail with an empty message.
     */
    private void handleSkuList(MsgSkuListDataBean data) {
        if (data.getStatus() == 200) {
            listener.onSkuListSuccess(data);
        } else {
            listener.onSkuListFail("");
        }
    }

    /**
     * Posts the pin as a one-field JSON body to deleteCollect.
     */
    public void deleteCollect(String pin) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("", pin);
                api.deleteCollect(RequestBody.create(MediaType.parse(""), obj.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(Object data) {
                                handleDelete((CollectDeleteDataBean) data);
                            }
                            @Override
                            public void onFail(Throwable e) {
                                listener.onDeleteFail("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-200 replies forward the server's message, unlike the transport failure above, which
     * sends an empty one.
     */
    private void handleDelete(CollectDeleteDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onDeleteSuccess(data);
        } else {
            listener.onDeleteFail(data.getMsg());
        }
    }

    /**
     * The request goes to insertCollect with the pin and msgId in its JSON body, and results come
     * back through the update callbacks.
     */
    public void updateCollectByPin(String pin, long msgId) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("pin", pin);
                obj.put("", msgId);
                api.insertCollect(RequestBody.create(MediaType.parse(""), obj.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(Object data) {
                                handleUpdate((CollectDeleteDataBean) data);
                            }
                            @Override
                            public void onFail(Throwable e) {
                                listener.onUpdateFail("");
                            }
                        });
            } catch (JSONException e) {
                // A JSON error is only printed; neither update callback runs.
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same rule as handleDelete: status 200 means success, otherwise the bean's
     * message goes to onUpdateFail.
     */
    private void handleUpdate(CollectDeleteDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onUpdateSuccess(data);
        } else {
            listener.onUpdateFail(data.getMsg());
        }
    }
}
