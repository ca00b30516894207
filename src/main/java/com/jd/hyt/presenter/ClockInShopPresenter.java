/*
 * Loads a filtered, sorted page of clock-in shops, adds a shop plan for a date and fetches city
 * data, reporting each outcome to a ClockInShopCallback. The shop and plan requests build a JSON
 * object, wrap it as an OkHttp RequestBody and post it through NetTransformer and a BaseObserver
 * bound to the activity. The city request posts an empty JSON object. Every request here has a
 * matching fail callback, fired on transport errors and when the reply is missing or its status is
 * not 200.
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

public class ClockInShopPresenter {
    private BaseActivity activity;
    private ClockInShopCallback listener;

    /**
     * Each success method has a matching fail method, so the UI can leave its loading state on
     * either path.
     */
    public interface ClockInShopCallback {
        void onClockInShopsLoaded(ClockInShopListBean data);
        void onShopPlanLoaded(AddShopPlanDataBean data);
        void onPinCityLoaded(PinCityDataBean data);
        void onClockInShopsFail(String msg);
        void onShopPlanFail(String msg);
        void onPinCityFail(String msg);
    }

    public ClockInShopPresenter(BaseActivity activity, ClockInShopCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * city and keyword travel under the keys "address" and "shopName"; with Android's org.json, a
     * null value removes the key instead of sending null.
     */
    public void loadClockInShops(int pageNo, int pageSize, String city, String keyword,
                                  int filterType, int sortType) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            try {
                JSONObject paramJson = new JSONObject();
                paramJson.put("pageNo", pageNo);
                paramJson.put("pageSize", pageSize);
                paramJson.put("address", city);
                paramJson.put("shopName", keyword);
                // Zero means no filter or sort. With filterType 2 and sortType 0, the body holds
                // memberLevel 2 and has no thisMonthSaleAmount key at all.
                if (filterType != 0) {
                    paramJson.put("memberLevel", filterType);
                }
                if (sortType != 0) {
                    paramJson.put("thisMonthSaleAmount", sortType);
                }
                api.getClockInShopList(
                        RequestBody.create(MediaType.parse("Content-Type, application/json"),
                                paramJson.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(Object data) {
                                handleClockInShops((ClockInShopListBean) data);
                            }
                            @Override
                            public void onFail(Throwable e) {
                                // Transport failures carry an empty message, so the UI cannot tell
                                // them apart from a non-200 reply handled below.
                                listener.onClockInShopsFail("");
                            }
                        });
            } catch (JSONException e) {
                // If building the JSON fails, the stack trace is printed and no request or
                // callback follows.
                e.printStackTrace();
            }
        }
    }

    private void handleClockInShops(ClockInShopListBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onClockInShopsLoaded(data);
        } else {
            listener.onClockInShopsFail("");
        }
    }

    /**
     * Sends date and shopId as given, under the keys "date" and "shop_id"; no format check happens
     * here.
     */
    public void loadShopPlan(String date, String shopId) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            try {
                JSONObject paramJson = new JSONObject();
                paramJson.put("date", date);
                paramJson.put("shop_id", shopId);
                api.addShopPlan(
                        RequestBody.create(MediaType.parse("Content-Type, application/json"),
                                paramJson.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(Object data) {
                                handleShopPlan((AddShopPlanDataBean) data);
                            }
                            @Override
                            public void onFail(Throwable e) {
                                // Passes the throwable's message, which may be null.
                                listener.onShopPlanFail(e.getMessage());
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-200 reply forwards the server's own message to onShopPlanFail, unlike the shop list
     * handler, which sends an empty one.
     */
    private void handleShopPlan(AddShopPlanDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onShopPlanLoaded(data);
        } else {
            listener.onShopPlanFail(data.getMsg());
        }
    }

    /**
     * Takes no parameters; the body is an empty JSON object, so there is no JSONException to
     * catch.
     */
    public void loadPinCity() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            JSONObject paramJson = new JSONObject();
            api.getClockInPinCity(
                    RequestBody.create(MediaType.parse("Content-Type, application/json"),
                            paramJson.toString()))
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handlePinCity((PinCityDataBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {
                            listener.onPinCityFail(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Success needs both a non-null bean and status 200; otherwise the bean's message goes to
     * onPinCityFail.
     */
    private void handlePinCity(PinCityDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onPinCityLoaded(data);
        } else {
            listener.onPinCityFail(data.getMsg());
        }
    }
}
