// Stand-in for the JD MixPush SDK: registers the receiver class and the bound client id it is handed,
// and delivers nothing by itself (no push channel here, so no device token either).
package com.jd.push.lib;

import android.content.Context;

public class MixPushManager {
    private static Class<? extends MixPushMessageReceiver> receiverClass;
    private static String clientId;

    public static void register(Context context, Class<? extends MixPushMessageReceiver> receiver) {
        receiverClass = receiver;
    }

    public static void bindClientId(Context context, String id) {
        clientId = id;
    }

    public static void unBindClientId(Context context, String id) {
        if (id != null && id.equals(clientId)) {
            clientId = null;
        }
    }

    /** Reports a push click to the push service; there is none to tell here. */
    public static void openPushInfo(Context context, String message) {
    }

    /** Tells the push service the app came to the front; there is none to tell here. */
    public static void onResume(Context context) {
    }

    /** Null: a token comes only from a push channel, and there is none here. */
    public static String getDeviceToken(Context context) {
        return null;
    }
}
