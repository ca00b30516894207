package com.jd.hyt.token;

import android.text.TextUtils;

import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.TokenBean;
import com.jd.hyt.presenter.TokenPresenter;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.sxnet.AppConfig;

/**
 * Keeps the gateway token that the net library's signing client sends: a signed-in user's screen
 * asks for it, and it is fetched once (wjgateway.getToken) until the session is cleared.
 */
public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    /**
     * A screen that shows signed-in content has its token checked as it comes to the front.
     */
    public void addListener(BaseActivity activity) {
        checkToken(null, null, activity, null, null);
    }

    public void checkToken(Object from, Object extra, BaseActivity activity, Object onReady, Object onFail) {
        if (!UserUtils.isLogin() || !TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        new TokenPresenter(activity).loadToken(false, new TokenPresenter.TokenCallback() {
            @Override
            public void onTokenLoaded(TokenBean tokenBean) {
                AppConfig.token = tokenBean.getToken();
            }

            @Override
            public void onTokenError(String error) {
            }
        });
    }
}
