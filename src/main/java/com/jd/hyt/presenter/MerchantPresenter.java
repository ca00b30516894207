package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.JoinShopExtendModel;
import com.jd.hyt.bean.LoginOutBean;
import com.jd.hyt.bean.SalerInfoBean;
import com.jd.hyt.bean.StateBeanData;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.LoginHelper;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.net.LoginTypeProvider;
import com.weltetia.jdma.common.utils.LogUtil;

import java.util.HashMap;
import java.util.UUID;

public class MerchantPresenter {
    
    public interface MerchantCallback {
        void onStateLoaded(StateBeanData stateData);
        void onMerchantInfoLoaded(JoinShopExtendModel merchantInfo);
        void onLogoutResult(boolean success);
        void onMerchantInfoError(String error);
        void onLogoutFailed();
    }
    
    private BaseActivity activity;
    private MerchantCallback callback;
    
    public MerchantPresenter(BaseActivity activity, MerchantCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    /**
     * 加载商户状态数据
     */
    public void queryStateData(String userPin) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            apiService.getStateData(userPin).compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((StateBeanData) result);
                    }
                    
                    public void handleResult(StateBeanData stateBeanData) {
                        if (activity.isFinishing() || stateBeanData == null) {
                            return;
                        }
                        if (stateBeanData.getStatus() == 200
                                && stateBeanData.getData() != null) {
                            callback.onStateLoaded(stateBeanData);
                        }
                    }
                    
                    @Override
                    public void onFail(Throwable e) {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                });
        }
    }
    
    /**
     * 获取商户信息
     */
    public void queryMerchantInfo() {
        LiveApi liveApi = RetrofitManager.create3(LiveApi.class, "");
        if (liveApi != null) {
            HashMap params = new HashMap<>(4);
            params.put("pin", UserUtils.getPin());
            params.put("operator", UserUtils.getPin());
            params.put("loginType", LoginTypeProvider.getLoginType());
            params.put("requestId", UUID.randomUUID().toString());
            params.put("source", "");
            params.put("version", "1.0");
            
            liveApi.postSettleQuery("million_settle_merchant_query",
                    JsonUtils.toJson(params))
                    .compose(new NetTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, false,
                            "million_settle_merchant_query"))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new BaseObserver(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((JoinShopExtendModel) result);
                        }
                        
                        public void handleResult(JoinShopExtendModel joinShopExtendModel) {
                            if (joinShopExtendModel != null) {
                                callback.onMerchantInfoLoaded(joinShopExtendModel);
                            } else {
                                callback.onMerchantInfoError("");
                            }
                        }
                        
                        @Override
                        public void onFail(Throwable e) {
                            e.printStackTrace();
                            callback.onMerchantInfoError("");
                        }
                    });
        }
    }
    
    /**
     * 加载店员信息
     */
    public void loadSalerInfo() {
        LiveApi liveApi = RetrofitManager.create3(LiveApi.class, "");
        if (liveApi != null) {
            HashMap params = new HashMap<>();
            params.put("shopId", UserUtils.getShopId());
            params.put("account", UserUtils.getPin());
            params.put("source", "");
            params.put("version", "1.0");
            params.put("loginType", LoginTypeProvider.getLoginType());
            params.put("requestId", UUID.randomUUID());
            
            liveApi.postClerkQuery("clerk_info_get",
                    JsonUtils.toJson(params)).compose(new NetTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, false,
                            "clerk_info_get"))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new BaseObserver(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((SalerInfoBean) result);
                        }
                        
                        public void handleResult(SalerInfoBean salerInfoBean) {
                            if (salerInfoBean != null && salerInfoBean.getOrderList() != null &&
                                    salerInfoBean.getOrderList().size() > 0
                            ) {
                                LogUtil.i("", "salerInfo.getOrderList().get(0).getClerkId()=="+salerInfoBean.getOrderList().get(0).getClerkId());
                                UserUtils.saveClerkId(salerInfoBean.getOrderList().get(0).getClerkId());
                            }else{
                                LogUtil.i("", "save salerId failed=== " );
                            }
                        }
                        
                        @Override
                        public void onFail(Throwable e) {
                            LogUtil.i("", "get salerId failed");
                        }
                    });
        }
    }
    
    /**
     * 执行登出操作
     */
    public void logout() {
        if (LoginHelper.isLocalLogin()) {
            LoginHelper.getInstance().exitLogin();
            callback.onLogoutResult(true);
            return;
        }
        
        HashMap paramsMap = new HashMap<>(1);
        RetrofitManager.create3(LiveApi.class, "")
                .postGateway("diqinGw.erpQuit",
                        com.jd.rx_net_login_lib.utils.JsonUtils.toJsonObject(paramsMap).toString())
                .compose(new NetTransformer<>())
                .compose(new LoadingTransformer<>(activity, true, true))
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseObserver(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((LoginOutBean) result);
                    }
                    
                    public void handleResult(LoginOutBean loginOutBean) {
                        callback.onLogoutResult(false);
                    }
                    
                    @Override
                    public void onFail(Throwable e) {
                        callback.onLogoutFailed();
                    }
                    
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
