/*
 * Loads one points order's detail and confirms the receipt of that order, reporting through the
 * OrderDataListener given at construction. A successful confirmation calls loadOrderDetail again
 * and does not report itself. The listener's next onDataLoaded is therefore the only sign that the
 * confirmation worked. Errors from either request go to onError.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ConfirmOrderDataBean;
import com.jd.hyt.bean.OrderDetailData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * 积分订单详情 by order number, and the receipt confirmation of that order.
 */
public class OrderDetailPresenter {
    private BaseActivity activity;
    private OrderDataListener listener;

    public OrderDetailPresenter(BaseActivity activity, OrderDataListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * showLoading becomes the observer's third argument; the answer is passed on with no null or
     * status check.
     */
    public void loadOrderDetail(String orderNo, boolean showLoading) {
        RetrofitManager.create3(ApiService.class, "").getPointOrderDetail(orderNo)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<OrderDetailData>(activity, null, showLoading, false) {
                    @Override
                    public void onSuccess(OrderDetailData data) {
                        listener.onDataLoaded(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        listener.onError(e.getMessage());
                    }
                });
    }

    /** Confirms the receipt, then reloads the detail so the listener shows the new status. */
    public void confirmReceipt(final String orderNo) {
        RetrofitManager.create3(ApiService.class, "").confirmPointOrder(orderNo)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<ConfirmOrderDataBean>(activity, null, true, true) {
                    @Override
                    public void onSuccess(ConfirmOrderDataBean data) {
                        // The confirmation result itself is discarded. The reload runs with
                        // showLoading false, so only this request's observer shows loading.
                        loadOrderDetail(orderNo, false);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Only the confirmation failed here; no detail reload follows.
                        listener.onError(e.getMessage());
                    }
                });
    }

    public interface OrderDataListener {
        void onDataLoaded(OrderDetailData orderDetailData);

        void onError(String errorMsg);
    }
}
