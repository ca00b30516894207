/*
 * Reads the device UUID synchronously through the weltetia uuid SDK. IMEI reading and logging are
 * always allowed. Wi-Fi MAC reading is allowed only after setWifiMacReadable2(true), because the
 * static flag starts as false and is shared by all callers.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;

import com.weltetia.sdk.uuid.Request;
import com.weltetia.sdk.uuid.UUID;

/**
 * 获取设备唯一ID；
 */
public class DeviceUuid {
    private static boolean wifiMacReadable = false;

    public static boolean isWifiMacReadable() {
        return wifiMacReadable;
    }

    public static void setWifiMacReadable2(boolean readable) {
        DeviceUuid.wifiMacReadable = readable;
    }

    public static String readDeviceUuid(Context context) {
        return UUID.readDeviceUUIDBySync(new Request.Builder()
                .setContext(context)
                .setWifiMacReadable(isWifiMacReadable())
                .setImeiReadable(true)
                .setLogEnabled(true)
                .build());
    }
}
