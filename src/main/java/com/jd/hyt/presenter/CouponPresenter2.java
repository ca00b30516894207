/*
 * Loads coupon lists and claims coupons over ApiService, reporting to a CouponView. Both methods
 * build a fastjson JSONObject, post it as a request body and subscribe a BaseObserver that treats
 * status 200 as success. A null service proxy ends the call with no callback. List errors go to
 * showMessage and claim errors go to showError, and the two calls share only the activity and
 * callback fields.
 */
package com.jd.hyt.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.CouponListDataBean;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CouponPresenter2 {

    public interface CouponView {

        void onCouponList(CouponListDataBean dataBean);

        void onCouponReceived(ReceiveCouponDataBean dataBean);

        void showMessage(String message);

        void showError(String message);
    }

    private BaseActivity activity;
    private CouponView callback;

    public CouponPresenter2(BaseActivity activity, CouponView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * modelType is the only request field, and a 200 response is handed over whole, with no check
     * on what its list holds.
     */
    public void queryCouponList(int modelType) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            //封装参数
            JSONObject jsonObject = new JSONObject();
            // The catch only takes fastjson's JSONException and logs it; in that case no request
            // is sent and no callback fires.
            try {
                jsonObject.put("modelType", modelType);
                final RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString());
                api.getConfCoupon(body)
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<CouponListDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(CouponListDataBean dataBean) {
                                handleCouponList(dataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callback.showMessage("");
                            }

                            // Non-200 statuses forward the server's message to showMessage, while
                            // network failures reach the same method from onFail.
                            public void handleCouponList(CouponListDataBean dataBean) {
                                if (dataBean != null && dataBean.getStatus() == 200) {
                                    callback.onCouponList(dataBean);
                                } else {
                                    callback.showMessage(dataBean.getMsg());
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Claims one coupon by posting ckey, couponPutId and cpCode in a single JSON body.
     */
    public void receiveCoupon(String ckey, String code, long couponPutId, String cpCode) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            //封装参数
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ckey", ckey);
                jsonObject.put("couponPutId", couponPutId);
                jsonObject.put("cpCode", cpCode);
                final RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString());
                api.receiveCoupon(body)
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<ReceiveCouponDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(ReceiveCouponDataBean dataBean) {
                                handleCouponReceived(dataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callback.showError("");
                            }

                            public void handleCouponReceived(ReceiveCouponDataBean dataBean) {
                                // A 200 status is not enough on its own: the message is checked
                                // next before the claim is reported as received.
                                if (dataBean != null && dataBean.getStatus() == 200) {
                                    // A 200 whose message contains the quoted text is reported
                                    // through showError with the replacement text instead of
                                    // onCouponReceived. Because the test is contains, a longer
                                    // server message that includes the text also matches.
                                    if (dataBean.getMsg().contains("优惠券已抢完，下次加油~")) {
                                        callback.showError("当前活动太火爆，请稍后再试~");
                                    } else {
                                        callback.onCouponReceived(dataBean);
                                    }
                                } else {
                                    // Any non-200 status passes the server's own message to
                                    // showError.
                                    callback.showError(dataBean.getMsg());
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
