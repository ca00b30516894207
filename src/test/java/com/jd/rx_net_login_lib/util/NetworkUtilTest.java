/*
 * Checks NetworkUtil.getNetworkType2 and ChannelHelper.getChannel against shadowed connectivity
 * and telephony services. The network helper installs a NetworkInfo per connection type, so each
 * test can set Wi-Fi and mobile up or down. The telephony shadow picks the kind of mobile radio.
 */
package com.jd.rx_net_login_lib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Builds an available NetworkInfo with subtype 0 whose detailed state follows the plain state:
     * CONNECTED maps to CONNECTED, anything else to DISCONNECTED.
     */
    private void network(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
    }

    @Test
    public void networkTypeAndChannel() {
        // With both Wi-Fi and mobile connected the result is wifi, so Wi-Fi takes precedence.
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertEquals("wifi", NetworkUtil.getNetworkType2(app));

        // The channel read for the app is expected to be this fixed value.
        assertEquals("jingdong", ChannelHelper.getChannel(app));
    }

    @Test
    public void mobileKindsAndNoNetwork() {
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With only mobile up, the radio type decides the answer: EDGE is expected as 2g and LTE
        // as 3g.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2g", NetworkUtil.getNetworkType2(app));
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("3g", NetworkUtil.getNetworkType2(app));

        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        // With no connected network, and also with a null context, the result is no_net.
        assertEquals("no_net", NetworkUtil.getNetworkType2(app));
        assertEquals("no_net", NetworkUtil.getNetworkType2(null));
    }
}
