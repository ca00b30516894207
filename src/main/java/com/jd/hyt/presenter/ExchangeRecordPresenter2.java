/*
 * Posts a page number and size as JSON and passes the answer or the failure message to
 * ExchangeRecordCallback. The observer gets pageNo == 1 as its third flag, so that flag is true
 * only for the first page.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.InviteExchangeRecordDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 邀请礼品兑换记录, one page at a time.
 */
public class ExchangeRecordPresenter2 {
    /**
     * Context for the observer; set once at construction.
     */
    private BaseActivity activity;
    /**
     * Receiver of each page or failure message.
     */
    private ExchangeRecordCallback callback;

    public ExchangeRecordPresenter2(BaseActivity activity, ExchangeRecordCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Example: page 1 builds the observer with the flag true, page 2 with it false.
     */
    public void loadRecords(int pageNo, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            // A JSON error is only logged; the request still goes out.
            e.printStackTrace();
        }
        RetrofitManager.create3(ApiService.class, "")
                .getExchangeRecords(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<InviteExchangeRecordDataBean>(activity, null, pageNo == 1, false) {
                    @Override
                    public void onSuccess(InviteExchangeRecordDataBean data) {
                        callback.onRecordsLoaded(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onRecordsError(e.getMessage());
                    }
                });
    }

    /**
     * Receives one page of records or the failure message.
     */
    public interface ExchangeRecordCallback {
        void onRecordsLoaded(InviteExchangeRecordDataBean exchangeRecordDataBean);

        void onRecordsError(String error);
    }
}
