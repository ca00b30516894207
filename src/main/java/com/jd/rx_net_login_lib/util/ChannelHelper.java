/*
 * Reads the channel written into the APK by Walle and falls back to "jingdong" when it is missing
 * or empty.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelHelper {
    //获取应用渠道
    public static String getChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "jingdong";
        }
        return channel;
    }
}
