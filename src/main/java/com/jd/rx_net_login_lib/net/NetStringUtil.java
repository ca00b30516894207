package com.jd.rx_net_login_lib.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jd.rx_net_login_lib.util.ChannelHelper;

/**
 * Client values the net library sends with each request.
 */
public class NetStringUtil {
    /**
     * The text cut to at most maxLength characters; null gives "".
     */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The partner is the app's distribution channel.
     */
    public static String getPartner(Context context) {
        return ChannelHelper.getChannel(context);
    }
}
