/*
 * Builds a JSON filter for one page of store clock-in records, posts it to getClockInLog, and
 * casts the answer for the callback. The shop_id key is added only for a real shop, so -1 sends no
 * shop filter. A failure passes the throwable's message to onLogFailed.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ClockInStorsLogBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store clock-in log (CardRecordActivity): one page of clock-in records, filtered by date (empty for all), shop name
 * keyword and shop id (-1 for all shops).
 */
public class ClockInStorsLogPresenter {
    /**
     * Context for the observer; set once at construction.
     */
    private BaseActivity activity;
    /**
     * Receiver of the loaded page or the failure message.
     */
    private LogCallback callback;

    public interface LogCallback {
        void onLogLoaded(ClockInStorsLogBean bean);

        void onLogFailed(String msg);
    }

    public ClockInStorsLogPresenter(BaseActivity activity, LogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Example: date "", keyword "", page 2, size 20, shop 5 sends all four filter keys plus
     * shop_id 5.
     */
    public void loadLog(String date, String keyword, int pageNo, int pageSize, int shopId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("date", date);
            paramJson.put("shopName", keyword);
            paramJson.put("pageNo", pageNo);
            paramJson.put("pageSize", pageSize);
            if (shopId != -1) {
                paramJson.put("shop_id", shopId);
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the request still goes out with the keys set before it.
            e.printStackTrace();
        }
        RetrofitManager.create3(ApiService.class, "")
                .getClockInLog(RequestBody.create(MediaType.parse("Content-Type, application/json"),
                        paramJson.toString()))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object data) {
                        // The untyped observer hands over an Object, cast here; an answer of
                        // another type would throw ClassCastException.
                        callback.onLogLoaded((ClockInStorsLogBean) data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // getMessage can be null and is passed on as is.
                        callback.onLogFailed(e.getMessage());
                    }
                });
    }
}
