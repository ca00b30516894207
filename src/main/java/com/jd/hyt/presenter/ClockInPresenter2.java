/*
 * Three requests share one pattern: a JSON body, a service made per call, the network transformer,
 * and an observer that feeds the callback. The two queries differ only in endpoint and in a flag
 * that picks onDetailLoaded or onStateLoaded, and both report errors through onQueryFailed. The
 * clock-in call checks the answer's status, so a delivered answer whose status is not 200 still
 * counts as a failure.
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
 * Clock-in at a customer's shop (ClockInStoresActivity): the shop's clock-in state (getClockInStatus), the day's clock record by card id (getClockInDetail)
 * and the clock-in itself, with the photo paths as the screen hands them (postClockIn; type 0 arriving, 1 leaving). A refused clock-in reports
 * the server's message, which the screen reads (e.g. "时间间隔太短" opens the cause picker).
 */
public class ClockInPresenter2 {
    /**
     * Context for every observer; set once at construction.
     */
    private BaseActivity activity;
    /**
     * Receiver of all query and clock-in results.
     */
    private ClockInCallback callback;

    public interface ClockInCallback {
        void onClockInSuccess(ClockInClockBean bean);

        void onClockInFailed(String message);

        void onStateLoaded(ClockInStateBean bean);

        void onQueryFailed(String message);

        void onSubmitFailed(String message);

        void onDetailLoaded(ClockInStateBean bean);
    }

    public ClockInPresenter2(BaseActivity activity, ClockInCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadClockInState(String storeId) {
        // Sends store_id with the given id; the answer goes to onStateLoaded.
        query(api().getClockInStatus(body("store_id", storeId)), false);
    }

    public void loadClockDetail(String cardId) {
        // Sends the card id under the key id; the answer goes to onDetailLoaded.
        query(api().getClockInDetail(body("id", cardId)), true);
    }

    /**
     * All ten values go into one JSON object: photo paths as doorImg and shopImg, coordinates as
     * lat and lng.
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
            // A JSON error, e.g. an infinite longitude, stops the submit and reports
            // onSubmitFailed, so no partial body is sent.
            callback.onSubmitFailed(e.getMessage());
            return;
        }
        api().postClockIn(RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString()))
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
     * record true routes to onDetailLoaded, false to onStateLoaded; failures of both go to
     * onQueryFailed.
     */
    private void query(Observable<ClockInStateBean> call, final boolean record) {
        call.compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object data) {
                        if (record) {
                            callback.onDetailLoaded((ClockInStateBean) data);
                        } else {
                            callback.onStateLoaded((ClockInStateBean) data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onQueryFailed(e.getMessage());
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
