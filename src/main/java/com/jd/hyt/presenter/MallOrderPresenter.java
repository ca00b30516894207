/*
 * Two requests on points-mall orders, both reporting through MallOrderCallback. loadOrders reports
 * failures to onLoadFailed and confirmReceipt reports them to onError, so a screen that uses both
 * must handle both methods. Each request passes the caller's showLoading to its observer. The
 * presenter keeps no state besides the activity and callback, so each call is independent.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ConfirmOrderDataBean;
import com.jd.hyt.bean.OrderListData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 积分商城订单: the paged order list of one tab (type 0 all, 1 待发货, 2 已发货, 3 已完成) and the
 * receipt confirmation of a shipped order.
 */
public class MallOrderPresenter {
    private BaseActivity activity;
    private MallOrderCallback callback;

    public MallOrderPresenter(BaseActivity activity, MallOrderCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The three ints go into one JSON body. For example, type 1, pageNo 1 and pageSize 20 asks for
     * the first 20 orders of tab 1.
     */
    public void loadOrders(int type, int pageNo, int pageSize, boolean showLoading) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        JSONObject json = new JSONObject();
        // The keys are fixed non-null strings, so the catch exists only to satisfy the checked
        // JSONException.
        try {
            json.put("type", type);
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.getPointOrderList(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<OrderListData>(activity, null, showLoading, false) {
                    @Override
                    public void onSuccess(OrderListData data) {
                        // An answer without its data part counts as a failure and carries the
                        // fixed message 获取失败 ("failed to fetch").
                        if (data != null && data.getData() != null) {
                            callback.onOrdersLoaded(data);
                        } else {
                            callback.onLoadFailed("获取失败");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The message may be null when the Throwable carries none.
                        callback.onLoadFailed(e.getMessage());
                    }
                });
    }

    public void confirmReceipt(String orderNo, boolean showLoading) {
        RetrofitManager.create3(ApiService.class, "").confirmPointOrder(orderNo)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<ConfirmOrderDataBean>(activity, null, showLoading, false) {
                    @Override
                    public void onSuccess(ConfirmOrderDataBean data) {
                        // The confirmation result goes to the callback unchecked; the order list
                        // is not reloaded here.
                        callback.onReceiptConfirmed(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onError(e.getMessage());
                    }
                });
    }

    public interface MallOrderCallback {
        void onOrdersLoaded(OrderListData orderListData);

        void onLoadFailed(String msg);

        void onReceiptConfirmed(ConfirmOrderDataBean result);

        void onError(String e);
    }
}
