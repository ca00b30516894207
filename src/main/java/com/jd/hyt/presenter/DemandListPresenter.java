/*
 * Fetches one page of demand records for a shop and a status and passes it to a DemandListView.
 * queryDemandList posts the paging and filter values as JSON through ApiService. Its BaseObserver
 * sends status 200 responses to onDemandList. Network failures and other statuses both go to
 * showMessage, and a null service proxy ends the call with no callback.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.DemandListBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandListPresenter {

    public interface DemandListView {

        void onDemandList(DemandListBean dataBean);

        void showMessage(String message);
    }

    private BaseActivity activity;

    private DemandListView callback;

    public DemandListPresenter(BaseActivity activity, DemandListView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * shopid is sent under shopId and wtbztype under status. pageNo and pageSize are passed as
     * given with no range check, so the paging rules rest with the server.
     */
    public void queryDemandList(int pageNo, int pageSize, int shopid, int wtbztype) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            //封装参数
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageNo", pageNo);
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("shopId", shopid);
                jsonObject.put("status", wtbztype);
                final RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString());
                api.queryNeeds(body)
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<DemandListBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(DemandListBean dataBean) {
                                handleDemandList(dataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callback.showMessage("");
                            }

                            public void handleDemandList(DemandListBean dataBean) {
                                // Any non-200 status produces the same showMessage call as a
                                // network failure, and the server's own message is not forwarded.
                                if (dataBean != null && dataBean.getStatus() == 200) {
                                    callback.onDemandList(dataBean);
                                } else {
                                    callback.showMessage("");
                                }
                            }
                        });
            } catch (JSONException e) {
                // A JSONException while building the body is only logged, so no request is made
                // and the view gets no callback.
                e.printStackTrace();
            }
        }
    }
}
