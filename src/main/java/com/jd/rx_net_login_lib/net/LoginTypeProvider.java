package com.jd.rx_net_login_lib.net;

import com.jd.rx_net_login_lib.util.PreferenceHelper;

/**
 * The way the user signed in, kept in the preferences under "loginType" by the login code; ""
 * when no one has signed in.
 */
public class LoginTypeProvider {
    public static String getLoginType() {
        return PreferenceHelper.getString("loginType");
    }
}
