package com.jd.hyt.utils;

import com.jd.rx_net_login_lib.net.LoginHelper;

/**
 * The signed-in user's info, read from the session {@link LoginHelper} keeps.
 */
public class UserManagerUtils {
    private static final UserManagerUtils INSTANCE = new UserManagerUtils();
    private final UserInfo userInfo = new UserInfo();

    public static UserManagerUtils getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        /** The session's pin; null when no one is signed in. */
        public String getUserpin() {
            return LoginHelper.getInstance().getPin();
        }
    }
}
