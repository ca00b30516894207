/*
 * Posts the exchange form as a JSON body built from a map of its five fields; the answer's status
 * picks onExchangeSuccess or onExchangeError, and network failures also go to onExchangeError.
 * loadAreas makes no request: it shows a toast and reports the same text through onAreasError, so
 * the area picker never receives a list from here.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.bean.ExchangeDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.toast.ToastHelper;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Gift exchange form (ExchangeOrderActivity): exchange sends POST /exchangeGoods/exchange with id,
 * num, address, name and phone; an answer whose status is not 200 goes to onExchangeError with
 * its msg. loadAreas fails with a message, as AddressPresenter does.
 */
public class ExchangeOrderPresenter {
    /**
     * Context for the toast and the observer; set once at construction.
     */
    private Activity activity;
    /**
     * Receiver of exchange and area results.
     */
    private ExchangeOrderCallback callback;

    public interface ExchangeOrderCallback {
        void onExchangeSuccess(ExchangeDataBean exchangeDataBean);

        void onExchangeError(String error);

        void onAreasLoaded(AddressAreaListBean dataBean, String id);

        void onAreasError(String e);
    }

    public ExchangeOrderPresenter(Activity activity, ExchangeOrderCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadAreas(String level, String parentId) {
        // The user sees the toast before the callback runs, so the screen gets the same text a
        // second time.
        ToastHelper.show(activity, "地区列表暂不可用");
        callback.onAreasError("地区列表暂不可用");
    }

    public void exchange(String id, int num, String address, String name, String phone) {
        // Example: id "7", num 2 sends id "7", num 2 and the three address fields in one JSON
        // object.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("num", num);
        params.put("address", address);
        params.put("name", name);
        params.put("phone", phone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
        RetrofitManager.create3(ApiService.class, "").exchangeGoods(body)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<ExchangeDataBean>(activity, null, true, false) {
                    @Override
                    public void onSuccess(ExchangeDataBean data) {
                        // Status 200 is success; otherwise the server's msg becomes the error
                        // text.
                        if (data.getStatus() == 200) {
                            callback.onExchangeSuccess(data);
                        } else {
                            callback.onExchangeError(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // getMessage can be null and is passed on as is.
                        callback.onExchangeError(e.getMessage());
                    }
                });
    }
}
