/*
 * Checks that DeviceReporter.init, given a login helper, fills in the devicefinger and jmafinger
 * fields of the device-info JSON and sets LogoManager's server location. The fingerprint may
 * appear only later, so the test re-reads the JSON until it is filled or the wait runs out.
 */
package com.jd.rx_net_login_lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jd.rx_net_login_lib.net.LoginHelperHolder;
import com.jd.sec.LogoManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceReporterTest {
    @After
    public void tearDown() {
        // The helper is static state; resetting it to null keeps it from reaching other tests.
        LoginHelperHolder.setLoginHelper(null);
    }

    @Test
    public void fingerprintIsRefreshedAndRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginHelperHolder.setLoginHelper(new LoginHelperHolder.Helper() {
            public String getA2() { return "a2"; }
            public String getPin() { return "jd_user"; }
        });

        DeviceReporter.init(app);

        JSONObject json = new JSONObject(DeviceReporter.getDeviceInfoJson(app));
        // Re-reads up to 100 times, 50 ms apart, so about 5 seconds at most, stopping as soon as
        // devicefinger is non-empty.
        for (int i = 0; i < 100 && json.optString("devicefinger").isEmpty(); i++) {
            Thread.sleep(50);
            json = new JSONObject(DeviceReporter.getDeviceInfoJson(app));
        }
        // Both fingerprints are expected as 64 lower-case hex digits.
        assertTrue(json.getString("devicefinger").matches("[0-9a-f]{64}"));
        assertTrue(json.getString("jmafinger").matches("[0-9a-f]{64}"));
        assertEquals(LogoManager.ServerLocation.CHA.getLocationValue(), LogoManager.serverLocationValue);
    }
}
