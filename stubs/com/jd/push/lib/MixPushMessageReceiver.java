// Stand-in for the JD MixPush SDK's message receiver: the app's receiver extends it and is handed to
// MixPushManager.register. With no push channel here, nothing calls it by itself.
package com.jd.push.lib;

import android.content.Context;

public abstract class MixPushMessageReceiver {
    public abstract void onPushMessage(Context context, String message);

    public abstract void onClickMessage(Context context, String message, int customContent);

    public abstract void onToken(Context context, String token, int errorCode);
}
