/*
 * Loads the clock-in shop list, a shop plan and the pin-city list through ApiService and reports
 * each result to the ShopListCallback given at construction. Every method builds its own JSON body
 * and observer, so the three calls share only the activity and callback fields and have no
 * required order. A success method runs only for a non-null response with status 200; other
 * responses and stream failures go to the matching error method. When create3 returns null the
 * method does nothing, and in the two methods that put fields a JSONException stops the request
 * before it is sent.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddShopPlanDataBean;
import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.PinCityDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopListPresenter {
    
    /**
     * Each load method has its own success and error pair, so a screen can track the three
     * requests independently.
     */
    public interface ShopListCallback {
        void onShopListLoaded(ClockInShopListBean shopList);
        void onShopListError(String error);
        void onPlanLoaded(AddShopPlanDataBean planData);
        void onPlanError(String error);
        void onCitiesLoaded(PinCityDataBean citiesData);
        void onCityError(String error);
    }
    
    private BaseActivity activity;
    private ShopListCallback callback;
    
    public ShopListPresenter(BaseActivity activity, ShopListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    /**
     * 加载店铺列表
     */
    public void loadShopList(int pageNo, int pageSize, String provinceCity, 
                           String shopName, int taskStatus, int planFinishStatus) {
        // No request or callback happens when the service cannot be created.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("pageNo", pageNo);
                jSONObject.put("pageSize", pageSize);
                // The provinceCity argument is sent under the address key.
                jSONObject.put("address", provinceCity);
                jSONObject.put("shopName", shopName);
                // Zero means the filter is off and the key is left out: taskStatus 0 omits it,
                // while 2 sends memberLevel 2.
                if (taskStatus != 0) {
                    jSONObject.put("memberLevel", taskStatus);
                }
                // Same zero rule: planFinishStatus 0 omits thisMonthSaleAmount, and 3 sends it as
                // 3.
                if (planFinishStatus != 0) {
                    jSONObject.put("thisMonthSaleAmount", planFinishStatus);
                }

                RequestBody body = RequestBody.create(
                        MediaType.parse("Content-Type, application/json"), 
                        jSONObject.toString()
                );
                
                apiService.getClockInShopList(body).compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((ClockInShopListBean) result);
                        }
                        
                        public void handleResult(ClockInShopListBean shopListBeans) {
                            // Only a non-null list with status 200 is passed on as loaded.
                            if (shopListBeans != null && shopListBeans.getStatus() == 200) {
                                callback.onShopListLoaded(shopListBeans);
                            } else {
                                // The server's message is not forwarded; shop list errors always
                                // carry the same argument.
                                callback.onShopListError("");
                            }
                        }
                        
                        @Override
                        public void onFail(Throwable e) {
                            // Stream failures also drop the exception detail.
                            callback.onShopListError("");
                        }
                    });
                    
            } catch (JSONException e) {
                // A body-building failure means nothing is sent and no callback runs.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 加载店铺计划数据
     */
    public void loadShopPlan(String addTime, String shopId) {
        // Skips the plan request with no callback when no service comes back.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                // addTime is sent under the date key and shopId under shop_id.
                jSONObject.put("date", addTime);
                jSONObject.put("shop_id", shopId);

                RequestBody body = RequestBody.create(
                        MediaType.parse("Content-Type, application/json"), 
                        jSONObject.toString()
                );
                
                // The plan body goes to the addShopPlan endpoint.
                apiService.addShopPlan(body).compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((AddShopPlanDataBean) result);
                        }
                        
                        public void handleResult(AddShopPlanDataBean bean) {
                            // Status 200 on a non-null bean is the only path to onPlanLoaded.
                            if (bean != null && bean.getStatus() == 200) {
                                callback.onPlanLoaded(bean);
                            } else {
                                // A non-200 response passes the server's own message to
                                // onPlanError.
                                callback.onPlanError(bean.getMsg());
                            }
                        }
                        
                        @Override
                        public void onFail(Throwable e) {
                            // Failures pass the exception message, which Throwable.getMessage may
                            // return as null.
                            callback.onPlanError(e.getMessage());
                        }
                    });
            } catch (JSONException e) {
                // No request is sent and the caller gets no callback when the JSON cannot be
                // built.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 加载拼城城市数据
     */
    public void loadPinCities() {
        // Skips the city request with no callback when no service comes back.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            // No fields are put, so the body is the text of an empty JSON object and no
            // JSONException can arise.
            JSONObject jSONObject = new JSONObject();
            RequestBody body = RequestBody.create(
                    MediaType.parse("Content-Type, application/json"), 
                    jSONObject.toString()
            );
            
            apiService.getClockInPinCity(body).compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((PinCityDataBean) result);
                    }
                    
                    public void handleResult(PinCityDataBean result) {
                        // Cities are delivered only for a non-null result with status 200.
                        if (result != null && result.getStatus() == 200) {
                            callback.onCitiesLoaded(result);
                        } else {
                            // A non-200 response reports the server message through onCityError.
                            callback.onCityError(result.getMsg());
                        }
                    }
                    
                    @Override
                    public void onFail(Throwable e) {
                        // Stream failures report the exception message, which may be null.
                        callback.onCityError(e.getMessage());
                    }
                });
        }
    }
}
