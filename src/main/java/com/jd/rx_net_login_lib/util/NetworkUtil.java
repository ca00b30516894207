/*
 * Classifies connectivity as "no_net", "wifi", "2g", "3g" or an empty string. getNetworkType2
 * first requires some network in CONNECTED state through hasConnectedNetwork. It then asks
 * getActiveNetworkType which transport is up, preferring Wi-Fi, and for mobile it maps the
 * telephony network type to 2g or 3g. Failures while getting system services or network info are
 * swallowed and treated as no connection.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    public static boolean enabled = true;
    private static String cache = "";

    /**
     * 获取当前网络可用状态以及类型（wifi 2g 3g 其他）
     */
    public static String getNetworkType2(Context context) {
        if (context == null)
            return "no_net";

        ConnectivityManager connectivity = null;
        try {
            connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectivity == null)
            return "no_net";

        boolean isNetOk = hasConnectedNetwork(connectivity);

        if (!isNetOk)
            return "no_net";

        // 1 means Wi-Fi and 2 means mobile. 0 occurs when some other network is connected while
        // both of these are idle, and it falls through to the empty string.
        int netState = getActiveNetworkType(connectivity);
        if (netState == 1) {
            return "wifi";
        } else if (netState == 2) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int subType = telephonyManager.getNetworkType();
            // Only EDGE, GPRS and CDMA count as 2g; every other subtype, including newer or
            // unknown ones, is reported as 3g.
            if (TelephonyManager.NETWORK_TYPE_EDGE == subType
                    || TelephonyManager.NETWORK_TYPE_GPRS == subType
                    || TelephonyManager.NETWORK_TYPE_CDMA == subType) {
                return "2g";
            } else {
                return "3g";
            }
        }
        return "";
    }

    private static boolean hasConnectedNetwork(ConnectivityManager manager) {
        // Returns true as soon as one network is CONNECTED. A CONNECTING network alone does not
        // count here, unlike in getActiveNetworkType.
        NetworkInfo[] allNetworkInfo = null;
        try {
            allNetworkInfo = manager.getAllNetworkInfo();
        } catch (Exception ignored) {

        }
        if (allNetworkInfo == null) {
            return false;
        }
        for (NetworkInfo info : allNetworkInfo) {
            boolean connected = false;
            try {
                connected = info.getState() == NetworkInfo.State.CONNECTED;
            } catch (Exception ignored) {

            }
            if (connected) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNetwork(Context context) {
        // Unlike getNetworkType2, there is no null-context check; the failure from a null context
        // is caught and gives false.
        ConnectivityManager connManager = null;
        try {
            connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable ignore) {

        }
        if (connManager == null) {
            return false;
        }
        return hasConnectedNetwork(connManager);
    }

    public static int getActiveNetworkType(ConnectivityManager manager) {
        // getNetworkInfo returns null for an unsupported transport. The resulting exception is
        // caught and leaves the state null, which counts as neither connected nor connecting.
        NetworkInfo.State State2g = null;
        try {
            State2g = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Throwable ignore) {

        }
        NetworkInfo.State stateWifi = null;
        try {
            stateWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Throwable ignore) {

        }

        // Wi-Fi is checked first, so with both transports up the result is 1.
        if (stateWifi == NetworkInfo.State.CONNECTED || stateWifi == NetworkInfo.State.CONNECTING) {
            return 1;
        }
        if (State2g == NetworkInfo.State.CONNECTED || State2g == NetworkInfo.State.CONNECTING) {
            return 2;
        }
        return 0;
    }
}
