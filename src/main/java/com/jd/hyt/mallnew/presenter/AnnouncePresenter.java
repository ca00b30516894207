/*
 * Requests one page of quick news for an area and passes the result to an AnnounceCallback.
 * requestAnnounce builds the service with RetrofitManager, runs getQuickNewsList through
 * NetTransformer and subscribes a BaseObserver bound to the activity. Success with data calls
 * onAnnounceLoaded, and anything else calls onAnnounceFailed. The brand and text-colour callbacks
 * are never called from this class.
 */
package com.jd.hyt.mallnew.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.AnnounceModelBean;
import com.jd.hyt.mallnew.contract.AnnounceContract;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * Loads the announcement (快讯) pages for an area.
 */
public class AnnouncePresenter {
    private Activity activity;
    private AnnounceContract.AnnounceCallback callback;

    public AnnouncePresenter(Activity activity, AnnounceContract.AnnounceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * @param module which announcement module (0 the message screen's)
     */
    public void requestAnnounce(String pageNo, String pageSize, String areaCode, int module) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        // When create3 yields no service, the request is dropped and neither callback fires, so a
        // screen waiting for a result receives none.
        if (api == null) {
            return;
        }
        api.getQuickNewsList(pageNo, pageSize, areaCode, module)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<AnnounceModelBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(AnnounceModelBean data) {
                        // A body without data is treated as a failure with an empty message, so
                        // onAnnounceLoaded always receives non-null data.
                        if (data != null && data.getData() != null) {
                            callback.onAnnounceLoaded(data);
                        } else {
                            callback.onAnnounceFailed("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The throwable's message is passed as is and can be null.
                        callback.onAnnounceFailed(e.getMessage());
                    }
                });
    }
}
