package com.jd.rx_net_login_lib.sxnet;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.net.NetStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The client name and version the signing client signs with, as CommonParamInterceptor sends
 * them.
 */
public class ClientInfo {
    public static Map<String, String> get() {
        Map<String, String> info = new HashMap<>();
        info.put("client", "wj_android");
        NetApplication application = NetApplication.getInstance();
        info.put("clientVersion", application == null ? "" : NetStringUtil.getVersionName(application));
        return info;
    }
}
