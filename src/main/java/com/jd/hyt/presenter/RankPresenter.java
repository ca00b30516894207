package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.RankDataBean;
import com.jd.hyt.bean.RankListDataBean;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RankPresenter {
    
    public interface RankCallback {
        void onRankDataLoaded(RankDataBean rankData);
        void onRankListLoaded(RankListDataBean rankList);
        void onRankDataError(String error);
        void onRankListError(String error);
    }
    
    private BaseActivity activity;
    private RankCallback callback;
    
    public RankPresenter(BaseActivity activity, RankCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    /**
     * 加载排行榜列表
     */
    public void loadRankList(boolean showDialog, String categoryId, int rankType, 
                           int pageSize, String timeType, String rankTitle) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("rankId", categoryId);
                jSONObject.put("pageNo", rankType);
                jSONObject.put("pageSize", pageSize);
                jSONObject.put("categoryName", timeType);
                jSONObject.put("", rankTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            RequestBody body = RequestBody.create(
                    MediaType.parse("Content-Type, application/json"), 
                    jSONObject.toString()
            );
            
            apiService.getRankList(body).compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, showDialog, true, false) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((RankListDataBean) result);
                    }
                    
                    public void handleResult(RankListDataBean rankListDataBean) {
                        if (rankListDataBean != null && rankListDataBean.getStatus() == 200) {
                            callback.onRankListLoaded(rankListDataBean);
                        }
                    }
                    
                    @Override
                    public void onFail(Throwable e) {
                        callback.onRankListError("");
                    }
                });
        }
    }
    
    /**
     * 加载排行榜数据
     */
    public void loadRankData() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("pin", UserUtils.getPin());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            RequestBody body = RequestBody.create(
                    MediaType.parse("Content-Type, application/json"), 
                    jSONObject.toString()
            );
            
            apiService.getRankData(body).compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((RankDataBean) result);
                    }
                    
                    public void handleResult(RankDataBean rankDataBean) {
                        if (rankDataBean != null && rankDataBean.getStatus() == 200) {
                            callback.onRankDataLoaded(rankDataBean);
                        }
                    }
                    
                    @Override
                    public void onFail(Throwable e) {
                        callback.onRankDataError("");
                    }
                });
        }
    }
}
