/*
 * Both loads build the same body, holding only the date, and differ only in the endpoint.
 * loadPlans calls getInternalPlanList and loadShopPlans calls getPlanList. Both then pass through
 * subscribe, which reports to the one Callback through onPlanLoaded or onPlanError. Because both
 * loads share that callback, a screen that calls both cannot tell which answer arrived.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.PlanListDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The staff's (or, by loadShopPlans, the shop's) visit plan of one day (yyyy-MM-dd) for StaffCardPlanFragment and ShopCardPlanFragment.
 */
public class PlanPresenter {
    private Activity activity;
    private Callback callback;

    public interface Callback {
        void onPlanLoaded(PlanListDataBean data);

        void onPlanError(String error);
    }

    public PlanPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The date string is sent unchanged, with no format check.
     */
    public void loadPlans(String date) {
        subscribe(RetrofitManager.create3(ApiService.class, "").getInternalPlanList(body(date)));
    }

    /**
     * The shop (ground staff) plan of one day, for ShopCardPlanFragment.
     */
    public void loadShopPlans(String date) {
        subscribe(RetrofitManager.create3(ApiService.class, "").getPlanList(body(date)));
    }

    /**
     * Wraps the date in a one-key UTF-8 JSON object.
     */
    private RequestBody body(String date) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("date", date);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
    }

    /**
     * The tail shared by both loads: the transformer, then one observer that forwards to the
     * callback.
     */
    private void subscribe(Observable<PlanListDataBean> call) {
        call.compose(new NetTransformer<>())
                .subscribe(new BaseObserver<PlanListDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(PlanListDataBean data) {
                        // The data is passed on unchecked, null included.
                        callback.onPlanLoaded(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The message may be null when the Throwable carries none.
                        callback.onPlanError(e.getMessage());
                    }
                });
    }
}
