/*
 * Initialises device reporting and builds a device-info JSON. initAtLocation first starts an
 * asynchronous LogoManager refresh for the given server location, then passes the synchronously
 * read device UUID and the login helper's pin to com.jd.stat.a.b.a. getDeviceInfoJson logs
 * LogoManager's info and com.jd.stat.a.a.a_2.a's value and returns them as a JSON object.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;

import com.jd.rx_net_login_lib.net.LoginHelperHolder;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.sec.LogoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReporter {
    /**
     * 默认使用CHA服务区域
     */
    public static void init(Context context) {
        initAtLocation(context, LogoManager.ServerLocation.CHA);
    }

    /**
     * 初始化并指定服务器区域
     */
    public static void initAtLocation(Context context, LogoManager.ServerLocation location) {
        LogoManager.getInstance(context).refreshAsync(location);
        //初始化设备指纹
        com.jd.stat.a.b.a(context, new com.jd.stat.a.c_2.a_2().a(DeviceUuid.readDeviceUuid(context))
                .b(LoginHelperHolder.getLoginHelper().getPin())
                .a(true)
                .a(), false, false);
    }

    //获取设备指纹
    public static String getDeviceInfoJson(Context context) {
        LogoManager LogoManager = com.jd.sec.LogoManager.getInstance(context);
        String deviceFinger = LogoManager.getLogoInfo();

        String jmaFinger = com.jd.stat.a.a.a_2.a(context);

        NetLog.logInfo("LogoManager", "devicefinger = " + deviceFinger);
        NetLog.logInfo("LogoManager", "jmafinger = " + jmaFinger);

        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a missing fingerprint is simply
        // absent from the JSON.
        try {
            json.put("devicefinger", deviceFinger);
            json.put("jmafinger", jmaFinger);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
