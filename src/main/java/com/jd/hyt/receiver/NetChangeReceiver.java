package com.jd.hyt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.jd.hyt.R;
import com.jd.rx_net_login_lib.util.NetworkUtil;

/**
 * Registered by the main screens for connectivity changes: when the connection is lost the user
 * is told once per change.
 */
public class NetChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (!NetworkUtil.hasNetwork(context)) {
            Toast.makeText(context, R.string.net_error_try_later, Toast.LENGTH_SHORT).show();
        }
    }
}
