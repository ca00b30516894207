/*
 * Posts JSON bodies built from a HashMap to two ApiService calls, one for a store's plan
 * information and one for a page of its orders, and reports through ShopInfoCallback. Both
 * requests share onFailure, so the callback alone does not tell which of them failed. Plan info is
 * checked for a payload before it counts as success; order answers are handed on without that
 * check.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.ShopOrderDataBean;
import com.jd.hyt.bean.ShopPlanInfoDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * A store's plan information (商家, 联系人, 地址), reported through {@link ShopInfoCallback}.
 */
public class ShopInfoPresenter {
    private Activity activity;
    private ShopInfoCallback callback;

    public interface ShopInfoCallback {
        void onShopPlanInfoLoaded(ShopPlanInfoDataBean bean);

        void onShopOrderLoaded(ShopOrderDataBean bean);

        /**
         * Gets the failure's message, which may be null, or an empty string when plan info arrives
         * without data.
         */
        void onFailure(String message);
    }

    public ShopInfoPresenter(Activity activity, ShopInfoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestShopPlanInfo(String storeId) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        // A null service ends the request with no callback at all.
        if (api == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        // The map becomes a one-field JSON object sent as application/json UTF-8. For example,
        // storeId "42" gives {"storeId":"42"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
        api.getShopPlanInfo(body)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<ShopPlanInfoDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(ShopPlanInfoDataBean data) {
                        // Both the wrapper and its inner data must be present. Otherwise onFailure
                        // gets "", so an empty message means a blank answer rather than a failed
                        // call.
                        if (data != null && data.getData() != null) {
                            callback.onShopPlanInfoLoaded(data);
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    /** One page of the shop's orders (PlanListActivity). */
    public void loadOrders(int pageNo, int pageSize, String storeId) {
        // For example, pageNo 1, pageSize 20 and storeId "42" send pageNo and pageSize as JSON
        // numbers and storeId as a string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("storeId", storeId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
        RetrofitManager.create3(ApiService.class, "").getShopOrder(body)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<ShopOrderDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(ShopOrderDataBean data) {
                        // The bean is passed on as received, without the null check that plan info
                        // gets.
                        callback.onShopOrderLoaded(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }
}
