/*
 * Deletes, adds, lists and fetches details of collected items through ApiService, and reports each
 * outcome to a CollectView. Every public method first obtains a service proxy and returns without
 * any callback when that proxy is null. It then subscribes a BaseObserver that treats status 200
 * as success. The four operations share only the activity and callback fields and can be called in
 * any order. Each one reports errors through its own view method, so a failure in one operation
 * never reaches another's handler.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.AllCollectDataBean;
import com.jd.hyt.bean.CollectDeleteDataBean;
import com.jd.hyt.bean.IndexQueryDetailsDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectPresenter3 {

    /**
     * Each operation has one success method and one error method, and the error method fires both
     * for network failures (onFail) and for responses whose status is not 200.
     */
    public interface CollectView {

        void onCollectDeleted(CollectDeleteDataBean dataBean);

        void onCollectUpdated(CollectDeleteDataBean dataBean);

        void onAllCollects(AllCollectDataBean dataBean);

        void onCollectDetails(IndexQueryDetailsDataBean detailsDataBean);

        void showMessage(String message);

        void showError(String message);

        void showUpdateError(String message);

        void showDetailError(String message);
    }

    private Activity activity;

    private CollectView callback;

    public CollectPresenter3(Activity activity, CollectView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Removes one collected item, with the id sent inside a JSON body rather than in the URL.
     */
    public void deleteCollect(final String id) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            //封装参数
            JSONObject jsonObject = new JSONObject();
            try {
                // put is declared to throw JSONException, and if it does, the catch below only
                // logs it, so no request is sent and no callback fires.
                jsonObject.put("", id);
                RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
                api.deleteCollect(body)
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectDeleteDataBean dataBean) {
                                handleDeleted(dataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callback.showError("");
                            }

                            public void handleDeleted(CollectDeleteDataBean dataBean) {
                                // Only status 200 counts as deleted, and any other status passes
                                // the server's message to showError.
                                if (dataBean != null && dataBean.getStatus() == 200) {
                                    callback.onCollectDeleted(dataBean);
                                } else {
                                    callback.showError(dataBean.getMsg());
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts to insertCollect, sending type under the pin key together with the numeric id, which
     * is written as a JSON number.
     */
    public void updateCollect(final String type, final long id) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            //封装参数
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pin", type);
                jsonObject.put("", id);
                RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
                api.insertCollect(body)
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<CollectDeleteDataBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(CollectDeleteDataBean dataBean) {
                                handleUpdated(dataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callback.showUpdateError("");
                            }

                            public void handleUpdated(CollectDeleteDataBean dataBean) {
                                // Status 200 goes to onCollectUpdated, and otherwise the server
                                // message goes to showUpdateError, which keeps add errors apart
                                // from delete errors.
                                if (dataBean != null && dataBean.getStatus() == 200) {
                                    callback.onCollectUpdated(dataBean);
                                } else {
                                    callback.showUpdateError(dataBean.getMsg());
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes no parameters and sends no body, so the whole list comes back from a single call.
     */
    public void queryAllCollects() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.queryAllCollect()
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<AllCollectDataBean>(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(AllCollectDataBean dataBean) {
                            handleAll(dataBean);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.showMessage("");
                        }

                        public void handleAll(AllCollectDataBean dataBean) {
                            // Non-200 responses and network failures both end in showMessage, so
                            // the view cannot tell them apart by which method is called.
                            if (dataBean != null && dataBean.getStatus() == 200) {
                                callback.onAllCollects(dataBean);
                            } else {
                                callback.showMessage("");
                            }
                        }
                    });
        }
    }

    /**
     * The id is passed straight to getIndexDetails as an argument, with no JSON body, unlike
     * delete and update.
     */
    public void queryCollectDetails(long id) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getIndexDetails(id)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<IndexQueryDetailsDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(IndexQueryDetailsDataBean dataBean) {
                            handleDetails(dataBean);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.showDetailError("");
                        }

                        public void handleDetails(IndexQueryDetailsDataBean dataBean) {
                            // Success needs status 200 and a non-null, non-empty data list. A 200
                            // response with an empty list goes to showDetailError like a failure,
                            // so onCollectDetails never receives empty details.
                            if (dataBean != null && dataBean.getStatus() == 200 && dataBean.getData() != null && dataBean.getData().size() != 0) {
                                callback.onCollectDetails(dataBean);
                            } else {
                                callback.showDetailError("");
                            }
                        }
                    });
        }
    }
}
