package com.jd.rx_net_login_lib.net;

/**
 * Holds the sign-in session the net library reads: the A2 ticket (sent as the wskey cookie) and
 * the pin, from the app's LoginHelper unless another helper is handed in.
 */
public class LoginHelperHolder {
    public interface Helper {
        String getA2();

        String getPin();
    }

    private static volatile Helper loginHelper = LoginHelper.getInstance();

    public static Helper getLoginHelper() {
        return loginHelper;
    }

    public static void setLoginHelper(Helper helper) {
        loginHelper = helper;
    }
}
