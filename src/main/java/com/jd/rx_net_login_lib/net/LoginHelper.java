package com.jd.rx_net_login_lib.net;

import com.jd.rx_net_login_lib.app.NetApplication;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;

/**
 * The app's sign-in state for the net library. Whether the user is signed in, and signing out,
 * go through the application's login hooks (NetApplication). It keeps the pin and A2 ticket of
 * the session a sign-in hands it; each call to the sign-in service (account binding, the H5
 * hand-back, jump tokens) answers onError, so callers take their error path.
 */
public class LoginHelper implements LoginHelperHolder.Helper {
    static final String NO_SIGN_IN_SERVICE = "登录服务不可用";
    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        NetApplication application = NetApplication.getInstance();
        return application != null && application.isLogin();
    }

    /**
     * Signed in without a sign-in service session, so signing out needs no server call.
     */
    public static boolean isLocalLogin() {
        return isLogin() && getInstance().getA2() == null;
    }

    private volatile String pin;
    private volatile String a2;

    public void setSession(String pin, String a2) {
        this.pin = pin;
        this.a2 = a2;
    }

    public String getPin() {
        return pin;
    }

    public String getA2() {
        return a2;
    }

    public void exitLogin() {
        setSession(null, null);
        NetApplication application = NetApplication.getInstance();
        if (application != null) {
            application.cleanLoginStatus();
        }
    }

    public void bindAccountLogin(String token, OnCommonCallback callback) {
        callback.onError(new ErrorResult(NO_SIGN_IN_SERVICE));
    }

    public void h5BackToApp(String token, OnCommonCallback callback) {
        callback.onError(new ErrorResult(NO_SIGN_IN_SERVICE));
    }

    public void reqJumpToken(String json, OnDataCallback callback) {
        callback.onError(new ErrorResult(NO_SIGN_IN_SERVICE));
    }
}
