package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.bean.JoinShopModel;

/**
 * The shop's onboarding (进件) record, reported through {@link JoinShopCallback}.
 */
public class ShopPresenter {
    static final String NO_SERVICE = "进件信息查询暂不可用";

    public interface JoinShopCallback {
        void onJoinShopInfo(JoinShopModel response);

        void onJoinShopFail(String errorMsg);
    }

    public ShopPresenter(Activity activity) {
    }

    /**
     * Neither ApiService nor LiveApi has a call that answers the onboarding record
     * (JoinShopModel), so the request fails at once and says so.
     */
    public void requestJoinShopInfo(JoinShopCallback callback) {
        callback.onJoinShopFail(NO_SERVICE);
    }
}
