/*
 * Loads home page data and multi-SKU coupons through ApiService and passes the results to a
 * HomeView2. queryHomeData lets the caller choose the load-dialog flag and checks that the
 * activity is not finishing before any callback. queryManySkuCoupons posts a JSON body and makes
 * no such check. Both treat status 200 as success, and a null service proxy ends either call with
 * no callback.
 */
package com.jd.hyt.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.ManySkuCouponDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePresenter {

    public interface HomeView2 {

        void onHomeData(HomeDataModelBean dataBean);

        void onManySkuCoupons(ManySkuCouponDataBean dataBean);

        void showMessage(String message);

        void showError(String message);
    }

    private BaseActivity activity;
    private HomeView2 callback;

    public HomePresenter(BaseActivity activity, HomeView2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The first argument to getManySkuList is fixed at 0, and the three strings follow in the
     * order toUserPin, recommendSpuCode, pin.
     */
    public void queryHomeData(boolean showLoadDialog, String toUserPin, String recommendSpuCode, String pin) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getManySkuList(0, toUserPin, recommendSpuCode, pin)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<HomeDataModelBean>(activity, null, showLoadDialog, true, false) {
                        @Override
                        public void onSuccess(HomeDataModelBean dataBean) {
                            handleHomeData(dataBean);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // A failure is dropped once the activity is finishing; otherwise the
                            // exception message is shown.
                            if (!activity.isFinishing()) {
                                com.boredream.bdcodehelper.b.j.c("", "");
                                callback.showMessage(e.getMessage());
                            }
                        }

                        public void handleHomeData(HomeDataModelBean dataBean) {
                            // The same finishing check guards success, so a late response never
                            // reaches a screen that is closing.
                            if (!activity.isFinishing()) {
                                // Success needs status 200 and non-null data, and only then is the
                                // action type inspected.
                                if (dataBean != null && dataBean.getStatus() == 200 && dataBean.getData() != null) {
                                    // Only actType 1 reaches onHomeData. Any other value, such as
                                    // 2, matches no case, and the response is dropped with no
                                    // callback at all.
                                    switch (dataBean.getData().getActType()) {
                                        case 1:
                                            callback.onHomeData(dataBean);
                                            break;
                                    }
                                } else {
                                    // A non-200 status or missing data passes the server message
                                    // to showMessage.
                                    callback.showMessage(dataBean.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * mid is the only body field, and the request shows no loading flag of its own.
     */
    public void queryManySkuCoupons(int mid) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            //封装参数
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mid", mid);
                final RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
                api.getManySkuCoupon(body)
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<ManySkuCouponDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(ManySkuCouponDataBean dataBean) {
                                handleManySkuCoupons(dataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Network failures share showError with non-200 responses.
                                callback.showError("");
                            }

                            public void handleManySkuCoupons(ManySkuCouponDataBean dataBean) {
                                // Status 200 forwards the whole bean, and other statuses pass the
                                // server message to showError.
                                if (dataBean != null && dataBean.getStatus() == 200) {
                                    callback.onManySkuCoupons(dataBean);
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
}
