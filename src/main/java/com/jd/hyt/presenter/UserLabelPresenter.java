package com.jd.hyt.presenter;

import com.jd.hyt.adapter.UserLabelDataBean;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.UserLabelSaveDataBean;
import com.jd.hyt.bean.UserLabelSubDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLabelPresenter {
    
    public interface UserLabelCallback {
        void onLabelsLoaded(UserLabelDataBean labelData);
        void onLabelSaved(UserLabelSaveDataBean result);
        void onLabelSubsLoaded(UserLabelSubDataBean subData);
        void onSaveError(String error);
    }
    
    private BaseActivity activity;
    private UserLabelCallback callback;
    
    public UserLabelPresenter(BaseActivity activity, UserLabelCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    /**
     * 加载用户标签数据
     */
    public void loadUserLabels() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            String requestBody = "";
            RequestBody body = RequestBody.create(
                    MediaType.parse("Content-Type, application/json"), 
                    requestBody
            );
            
            apiService.getUserLabelData(body).compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((UserLabelDataBean) result);
                    }
                    
                    public void handleResult(UserLabelDataBean userLabelDataBean) {
                        if (userLabelDataBean != null && userLabelDataBean.getStatus() == 200) {
                            callback.onLabelsLoaded(userLabelDataBean);
                        }
                    }
                    
                    @Override
                    public void onFail(Throwable e) {
                    }
                });
        }
    }
    
    /**
     * 加载用户标签子类数据
     */
    public void loadUserLabelSubs(int categoryId) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                if (categoryId != -1) {
                    jSONObject.put("", categoryId);
                }
            
                RequestBody body = RequestBody.create(
                        MediaType.parse("Content-Type, application/json"), 
                        jSONObject.toString()
                );
                
                apiService.getUserLabelSubData(body).compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((UserLabelSubDataBean) result);
                        }
                        
                        public void handleResult(UserLabelSubDataBean userLabelSubDataBean) {
                            if (userLabelSubDataBean != null && userLabelSubDataBean.getStatus() == 200) {
                                callback.onLabelSubsLoaded(userLabelSubDataBean);
                            }
                        }
                        
                        @Override
                        public void onFail(Throwable e) {
                        }
                    });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 保存用户标签
     */
    public void saveUserLabel(int tagId, String tagName, String marketId, 
                            String shopId, String subTagIds, String subTagNames, int newTagId) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                if (tagId != -1) {
                    jSONObject.put("", tagId);
                    jSONObject.put("hname", tagName);
                    jSONObject.put("tagId", newTagId);
                }
                jSONObject.put("mid", marketId);
                jSONObject.put("shopid", shopId);
                jSONObject.put("subHids", subTagIds);
                jSONObject.put("subHname", subTagNames);
            
                RequestBody body = RequestBody.create(
                        MediaType.parse("Content-Type, application/json"), 
                        jSONObject.toString()
                );
                
                apiService.saveUserLabel(body).compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, true, true, true) {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((UserLabelSaveDataBean) result);
                        }
                        
                        public void handleResult(UserLabelSaveDataBean result) {
                            if (result != null && result.getStatus() == 200) {
                                callback.onLabelSaved(result);
                            } else {
                                callback.onSaveError(result.getMsg());
                            }
                        }
                        
                        @Override
                        public void onFail(Throwable e) {
                            callback.onSaveError("");
                        }
                    });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
