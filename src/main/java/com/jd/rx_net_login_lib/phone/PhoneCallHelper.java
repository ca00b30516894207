/*
 * Opens the system dialer with the given number filled in and leaves placing the call to the user.
 * A null activity or an empty number does nothing.
 */
package com.jd.rx_net_login_lib.phone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the dialer with a number filled in; the user places the call.
 */
public class PhoneCallHelper {

    public static void call(Activity activity, String phoneNumber) {
        if (activity == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // ACTION_DIAL only shows the number in the dialer, so no call permission is needed. The
        // number is appended to "tel:" unchanged.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
