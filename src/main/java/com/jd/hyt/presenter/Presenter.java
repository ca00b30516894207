package com.jd.hyt.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.bean.JoinShopExtendModel;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoginHelper;
import com.jd.rx_net_login_lib.net.LoginTypeProvider;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.AppConfig;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;
import java.util.UUID;

/**
 * Start-up and sign-in steps shared by the launch screen and the login page.
 */
public class Presenter {
    private static boolean sdkStarted = false;

    /**
     * Before the first request: the network layer's request signing gets the app context and
     * the signed-in user's token.
     */
    public static void initSession(Activity activity) {
        AppConfig.appContext = activity.getApplicationContext();
        AppConfig.token = LoginHelper.getInstance().getA2();
    }

    /**
     * Starts, once per process, the SDKs that wait for the user's consent (analytics among
     * them); before consent XstoreApp.initSdk does nothing, and the consent receiver starts them.
     */
    public static void initAnalytics(Activity activity) {
        if (!sdkStarted) {
            sdkStarted = true;
            XstoreApp.getApplication().initSdk();
        }
    }

    /**
     * A signed-in user's pushes go to this device.
     */
    public static void initPush(Activity activity) {
        if (UserUtils.isLogin()) {
            MixPushManager.bindClientId(activity, UserUtils.getPin());
        }
    }

    /**
     * Forgets the shop details kept for the previous account.
     */
    public static void clearShopCache(Activity activity) {
        UserUtils.saveShopName("");
        UserUtils.saveMerchantName("");
        UserUtils.saveShopAddress("");
        UserUtils.setContact("");
        UserUtils.setRoleName("");
    }

    /**
     * Asks for the signed-in account's shop details (the merchant query) and keeps the ones the
     * answer carries.
     */
    public static void refreshShopCache(Activity activity) {
        LiveApi liveApi = RetrofitManager.create3(LiveApi.class, "");
        if (liveApi == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pin", UserUtils.getPin());
        params.put("operator", UserUtils.getPin());
        params.put("loginType", LoginTypeProvider.getLoginType());
        params.put("requestId", UUID.randomUUID().toString());
        params.put("source", "");
        params.put("version", "1.0");
        liveApi.postSettleQuery("million_settle_merchant_query", JsonUtils.toJson(params))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<JoinShopExtendModel>(activity, null, false, false) {
                    @Override
                    public void onSuccess(JoinShopExtendModel shop) {
                        if (shop == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(shop.getShopName())) {
                            UserUtils.saveShopName(shop.getShopName());
                        }
                        if (!TextUtils.isEmpty(shop.getMerchantName())) {
                            UserUtils.saveMerchantName(shop.getMerchantName());
                        }
                        if (!TextUtils.isEmpty(shop.getAddress())) {
                            UserUtils.saveShopAddress(shop.getAddress());
                        }
                        if (!TextUtils.isEmpty(shop.getContact())) {
                            UserUtils.setContact(shop.getContact());
                        }
                        if (!TextUtils.isEmpty(shop.getRoleName())) {
                            UserUtils.setRoleName(shop.getRoleName());
                        }
                        UserUtils.setRoleId(shop.getRoleId());
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }
}
