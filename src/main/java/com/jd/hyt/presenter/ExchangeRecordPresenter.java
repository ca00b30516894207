/*
 * Loads pages of point exchange records from ApiService and passes them to an ExchangeRecordView.
 * showError handles both failed calls and responses whose status is not 200.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ExchangeRecordListData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRecordPresenter {
    private BaseActivity activity;
    private ExchangeRecordView view;

    public ExchangeRecordPresenter(BaseActivity activity, ExchangeRecordView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * pageNo and pageSize become the JSON body, for example (2, 10, true) sends
     * {"pageNo":2,"pageSize":10}; isShowLoad is passed to BaseObserver.
     */
    public void loadExchangeRecords(int pageNo, int pageSize, boolean isShowLoad) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        // If create3 returns null, nothing is sent and the view is not called.
        if (apiService!=null){
            try {
                JSONObject json = new JSONObject();
                json.put("pageNo", pageNo);
                json.put("pageSize", pageSize);
                apiService.getPointExchangeRecordList(RequestBody.create(MediaType.parse("Content-Type, application/json"),json.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<ExchangeRecordListData>(activity, null, isShowLoad,true,false) {
                            @Override
                            public void onSuccess(ExchangeRecordListData data) {
                                handleRecords(data);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // A failed call is reported using the exception's own message.
                                view.showError(e.getMessage());
                            }

                            private void handleRecords(ExchangeRecordListData data) {
                                // Success needs status 200; otherwise the response's msg goes to
                                // showError.
                                if (data != null && data.getStatus() == 200) {
                                    view.showExchangeRecords(data);
                                } else {
                                    view.showError(data.getMsg());
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public interface ExchangeRecordView {
        void showExchangeRecords(ExchangeRecordListData data);
        void showError(String msg);
    }
}
