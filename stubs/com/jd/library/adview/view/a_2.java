// Stand-in for the JD ad-view SDK's (obfuscated) live coupon ad controller: no ad service here, so it
// shows nothing and never calls the login interceptor.
package com.jd.library.adview.view;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

public class a_2 {
    public a_2(Activity activity, IXView.c_2 loginInterceptor) {
    }

    public void a(boolean value) {
    }

    /** The anchor's nick name. */
    public void a(String nickName) {
    }

    public void b(String value) {
    }

    /** The live-room message body. */
    public void a(JSONObject body) {
    }

    /** Shows the coupon of couponKey for the live room in the container. */
    public void a(String couponKey, String liveId, ViewGroup container) {
    }
}
