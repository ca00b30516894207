/*
 * Wraps four exchange-related requests: placing an exchange order, loading the user's addresses,
 * loading goods details and loading points. Each is built the same way: create the service, return
 * quietly if it is null, apply the shared network transformer and subscribe an observer. Every
 * onSuccess hands the body to a private handler, which calls the matching success callback for
 * status 200 and otherwise the matching error callback with the body's message. Transport failures
 * are swallowed, so the page hears back only after a response body arrives. The activity and
 * callback fields are set once in the constructor and shared by all four requests.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ExchangeGoodsData;
import com.jd.hyt.bean.GoodsDetailsDataBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.UserAddressDataBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换接口请求层：兑换下单、收货地址、商品详情、积分，结果通过 {@link ExchangeCallback} 回调。
 */
public class ExchangePresenter {
    /**
     * Passed to every observer as its first constructor argument.
     */
    private BaseActivity activity;
    /**
     * Receives all eight outcomes and is used without a null check, so it must be supplied.
     */
    private ExchangeCallback callback;

    public ExchangePresenter(BaseActivity activity, ExchangeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 提交兑换下单；city 与 county 不提交。
     */
    public void exchangeGoods(
            String address,
            String addressStreet,
            String buyNum,
            String city,
            String county,
            String remark,
            String userName,
            String userPhone,
            boolean showLoadingDialog) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        // No service means no request and no callback of any kind.
        if (apiService == null) {
            return;
        }
        try {
            // The body is a flat JSON object whose values are the caller's strings as given, with
            // buyNum sent as a string rather than a number.
            JSONObject json = new JSONObject();
            json.put("address", address);
            json.put("addressStreet", addressStreet);
            json.put("buyNum", buyNum);
            json.put("", remark);
            json.put("userName", userName);
            json.put("userPhone", userPhone);
            // The serialized JSON goes out as the request body. The observer's third argument is
            // the caller's showLoadingDialog flag, the only request in this class where that
            // argument is not fixed to false.
            apiService.postExchangedGood(RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString()))
                    .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                    .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<ExchangeGoodsData>(activity, null, showLoadingDialog, true, false) {
                        @Override
                        public void onFail(Throwable e) {
                            // 失败时不回调
                        }

                        @Override
                        public void onSuccess(ExchangeGoodsData exchangeGoodsData) {
                            handleExchangeGoods(exchangeGoodsData);
                        }
                    });
        } catch (JSONException e) {
            // A JSONException leaves the request unsent and is only logged, so no callback fires.
            e.printStackTrace();
        }
    }

    private void handleExchangeGoods(ExchangeGoodsData response) {
        // Status 200 is the only success; any other status goes to onExchangeError carrying the
        // server's message.
        if (response != null && response.getStatus() == 200) {
            callback.onExchangeGoods(response);
        } else {
            callback.onExchangeError(response.getMsg());
        }
    }

    /**
     * 拉取收货地址列表。
     */
    public void loadUserAddresses() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) {
            return;
        }
        // Same flow as exchangeGoods but with no request body; results reach handleAddresses.
        apiService.getUserAddress()
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<UserAddressDataBean>(activity, null, false, true, false) {
                    @Override
                    public void onFail(Throwable e) {
                        // 失败时不回调
                    }

                    @Override
                    public void onSuccess(UserAddressDataBean userAddressDataBean) {
                        handleAddresses(userAddressDataBean);
                    }
                });
    }

    private void handleAddresses(UserAddressDataBean response) {
        if (response != null && response.getStatus() == 200) {
            callback.onUserAddresses(response);
        } else {
            callback.onAddressError(response.getMsg());
        }
    }

    /**
     * 拉取兑换商品详情。
     */
    public void loadGoodsDetails(String goodId) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) {
            return;
        }
        // goodId is passed to the service as given, with no empty or null check here.
        apiService.getExchangedGoodsDetail(goodId)
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<GoodsDetailsDataBean>(activity, null, false, true, false) {
                    @Override
                    public void onFail(Throwable e) {
                        // 失败时不回调
                    }

                    @Override
                    public void onSuccess(GoodsDetailsDataBean goodsDetailsDataBean) {
                        handleGoodsDetails(goodsDetailsDataBean);
                    }
                });
    }

    private void handleGoodsDetails(GoodsDetailsDataBean response) {
        if (response != null && response.getStatus() == 200) {
            callback.onGoodsDetails(response);
        } else {
            callback.onGoodsError(response.getMsg());
        }
    }

    /**
     * 拉取积分信息，请求体为空 JSON。
     */
    public void loadEnterPoint() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService == null) {
            return;
        }
        JSONObject json = new JSONObject();
        // Nothing is put into the JSON object, so no JSONException can arise and no try block is
        // needed.
        apiService.enterIntegralPoint(RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString()))
                .compose(new com.jd.rx_net_login_lib.net.NetTransformer<>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<IntegalEnterPointData>(activity, null, false, true, false) {
                    @Override
                    public void onFail(Throwable e) {
                        // 失败时不回调
                    }

                    @Override
                    public void onSuccess(IntegalEnterPointData integalEnterPointData) {
                        handleEnterPoint(integalEnterPointData);
                    }
                });
    }

    private void handleEnterPoint(IntegalEnterPointData response) {
        // Same split as the other handlers: status 200 goes to onEnterPoint, and anything else
        // goes to onPointError with the body's message.
        if (response != null && response.getStatus() == 200) {
            callback.onEnterPoint(response);
        } else {
            callback.onPointError(response.getMsg());
        }
    }

    /**
     * 请求结果回调：成功四个，失败四个。
     */
    public interface ExchangeCallback {
        /**
         * Success callbacks fire only for status 200. The four error callbacks below each take the
         * server's message and never a transport error, since every onFail does nothing.
         */
        void onExchangeGoods(ExchangeGoodsData data);

        void onGoodsDetails(GoodsDetailsDataBean data);

        void onEnterPoint(IntegalEnterPointData data);

        void onUserAddresses(UserAddressDataBean data);

        void onExchangeError(String msg);

        void onAddressError(String msg);

        void onGoodsError(String msg);

        void onPointError(String msg);
    }
}
