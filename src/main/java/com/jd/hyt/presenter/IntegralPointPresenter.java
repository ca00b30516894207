/*
 * Loads one page of integral points for a given type and reports it to an IntegralPointCallback.
 * The parameters are packed into a JSON body and posted through NetTransformer and a BaseObserver
 * bound to the activity. A reply counts as success only when it is non-null with status 200;
 * transport errors and other replies go to the fail callback.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.IntegalPointListData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralPointPresenter {
    private BaseActivity activity;
    private IntegralPointCallback listener;

    public interface IntegralPointCallback {
        void onIntegralPointsLoaded(IntegalPointListData data);
        void onIntegralPointsFail(String msg);
    }

    public IntegralPointPresenter(BaseActivity activity, IntegralPointCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * pageNo, pageSize and type are sent as-is. For page 2 of 20 items of type 1, the body is
     * {"pageNo":2,"pageSize":20,"type":1}.
     */
    public void loadIntegralPoints(int pageNo, int pageSize, int type) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            try {
                JSONObject paramJson = new JSONObject();
                paramJson.put("pageNo", pageNo);
                paramJson.put("pageSize", pageSize);
                paramJson.put("type", type);
                api.getIntegralPointList(
                        RequestBody.create(MediaType.parse("Content-Type, application/json"), paramJson.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(Object data) {
                                handleIntegralPoints((IntegalPointListData) data);
                            }
                            @Override
                            public void onFail(Throwable e) {
                                // Every transport failure reports the same fixed Chinese message,
                                // not the throwable's text.
                                listener.onIntegralPointsFail("获取H5活动列表失败");
                            }
                        });
            } catch (JSONException e) {
                // A JSON error is printed and ends the call with no callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-200 replies forward the server's own message instead of the fixed text used for
     * transport failures.
     */
    private void handleIntegralPoints(IntegalPointListData data) {
        if (data != null && data.getStatus() == 200) {
            listener.onIntegralPointsLoaded(data);
        } else {
            listener.onIntegralPointsFail(data.getMsg());
        }
    }
}
