// Stand-in for the JD ARVR video player's (obfuscated) live-room message listener.
package com.jd.lib.arvrlib.simplevideoplayer.unification.a;

import org.json.JSONObject;

public interface c_2 {
    void onConnected();

    void handleMessage(JSONObject message);

    void onClosed(int code, String message);
}
