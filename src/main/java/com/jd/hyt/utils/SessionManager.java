package com.jd.hyt.utils;

import android.content.Context;

import com.jd.rx_net_login_lib.sxnet.AppConfig;

/**
 * The request session of the last sign-in: clearing it drops the gateway token, so that the
 * next signed-in screen fetches a fresh one (TokenManager).
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public void clear() {
        AppConfig.token = null;
    }
}
