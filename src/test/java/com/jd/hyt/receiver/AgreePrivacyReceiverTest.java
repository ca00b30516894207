package com.jd.hyt.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jd.hyt.ServerRule;
import com.jd.hyt.activity.LoginActivityNew;
import com.jd.hyt.base.XstoreApp;
import com.jd.rx_net_login_lib.netNew.NetEncryptManager;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreePrivacyReceiverTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final XstoreApp app = (XstoreApp) RuntimeEnvironment.getApplication();

    /** Preferences and statics outlive a test in this process: leave them as a new install has them. */
    @After
    public void newInstallState() {
        PreferenceHelper.putBoolean("isAgreement", false);
        DeviceUuid.setWifiMacReadable2(false);
        app.getSharedPreferences("jd_mobile_config", 0).edit().clear().commit();
        NetEncryptManager.getInstance().setEncryptEnabled(false);
    }

    @Test
    public void agreeingRecordsConsentAndStartsTheWaitingSdks() {
        // the remote config kept on the device asks for encrypted requests; only a started config
        // SDK applies it when a screen comes to the front
        app.getSharedPreferences("jd_mobile_config", 0).edit().putString("jdhytInit/config", "{\"encrypt\":\"1\"}").commit();
        assertFalse(PreferenceHelper.getBooleanOr("isAgreement", false));

        app.sendBroadcast(new Intent("com.jd.hyt.action.AGREE_PRIVACY").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(LoginActivityNew.class).setup();

        assertTrue(PreferenceHelper.getBooleanOr("isAgreement", false));
        assertTrue(DeviceUuid.isWifiMacReadable());
        assertTrue(NetEncryptManager.getInstance().isEncryptEnabled());
    }
}
