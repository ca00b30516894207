/*
 * Three requests share one pattern: a JSON body, a service made per call, the network transformer,
 * and an observer that feeds the callback. The two queries differ only in endpoint and in a flag
 * that picks onRecordLoaded or onStatusLoaded, and both report errors through onLoadFailed. The
 * clock-in call checks the answer's status, so a delivered answer with a status other than 200
 * still counts as a failure.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ClockInClockBean;
import com.jd.hyt.bean.ClockInStateBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff clock-in at a store (StaffClockInStoresActivity): the shop's clock-in state (getInternalClockStatus), the day's clock record by card id (getInternalClockDetail)
 * and the clock-in itself, with the photo paths as the screen hands them (postInternalClock; type 0 arriving, 1 leaving). A refused clock-in reports
 * the server's message, which the screen reads (e.g. "时间间隔太短" opens the cause picker).
 */
public class ClockInPresenter {
    /**
     * Context for every observer; set once at construction.
     */
    private BaseActivity activity;
    /**
     * Receiver of all query and clock-in results.
     */
    private ClockInPresenterCallback callback;

    public interface ClockInPresenterCallback {
        void onClockInSuccess(ClockInClockBean bean);

        void onClockInFailed(String message);

        void onStatusLoaded(ClockInStateBean bean);

        void onLoadFailed(String message);

        void onSubmitFailed(String message);

        void onRecordLoaded(ClockInStateBean bean);
    }

    public ClockInPresenter(BaseActivity activity, ClockInPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void queryClockState(String storeId) {
        // Sends store_id with the given id; the answer goes to onStatusLoaded.
        query(api().getInternalClockStatus(body("store_id", storeId)), false);
    }

    public void queryCardRecord(String cardId) {
        // Sends the card id under the key id; the answer goes to onRecordLoaded.
        query(api().getInternalClockDetail(body("id", cardId)), true);
    }

    /**
     * All ten values go into one JSON object under the keys the server reads: photo paths as
     * doorImg and shopImg, coordinates as lat and lng.
     */
    public void clockIn(int type, String cause, String platform, String doorPhoto, String shopPhoto,
                        double latitude, double longitude, String storeId, String remark, String address) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("cause", cause);
            json.put("platform", platform);
            json.put("doorImg", doorPhoto);
            json.put("shopImg", shopPhoto);
            // Coordinates go as JSON numbers; JSONObject.put throws for a NaN or infinite value.
            json.put("lat", latitude);
            json.put("lng", longitude);
            json.put("store_id", storeId);
            json.put("remark", remark);
            json.put("address", address);
        } catch (JSONException e) {
            // A JSON error, e.g. a NaN latitude, stops the submit and reports onSubmitFailed, so
            // no partial body is sent.
            callback.onSubmitFailed(e.getMessage());
            return;
        }
        api().postInternalClock(RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString()))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object data) {
                        ClockInClockBean bean = (ClockInClockBean) data;
                        // Status 200 is success; any other status passes the server's msg on,
                        // which the screen matches against.
                        if (bean.getStatus() == 200) {
                            callback.onClockInSuccess(bean);
                        } else {
                            callback.onClockInFailed(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onClockInFailed(e.getMessage());
                    }
                });
    }

    /**
     * record true routes to onRecordLoaded, false to onStatusLoaded; failures of both go to
     * onLoadFailed.
     */
    private void query(Observable<ClockInStateBean> call, final boolean record) {
        call.compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object data) {
                        if (record) {
                            callback.onRecordLoaded((ClockInStateBean) data);
                        } else {
                            callback.onStatusLoaded((ClockInStateBean) data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onLoadFailed(e.getMessage());
                    }
                });
    }

    private ApiService api() {
        // Each request asks RetrofitManager for the service again rather than keeping one.
        return RetrofitManager.create3(ApiService.class, "");
    }

    private RequestBody body(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // A JSON error is only logged; a null value leaves the key out, since JSONObject.put
            // with null removes it, so the body becomes {}.
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString());
    }
}
