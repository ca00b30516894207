package com.jd.rx_net_login_lib.net;

/**
 * Holds the sign-in session the net library reads: the A2 ticket (sent as the wskey cookie) and
 * the pin. The login code hands its helper in; until then there is none.
 */
public class LoginHelperHolder {
    public interface Helper {
        String getA2();

        String getPin();
    }

    private static volatile Helper loginHelper;

    public static Helper getLoginHelper() {
        return loginHelper;
    }

    public static void setLoginHelper(Helper helper) {
        loginHelper = helper;
    }
}
