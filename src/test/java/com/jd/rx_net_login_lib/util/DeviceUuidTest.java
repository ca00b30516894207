/*
 * Checks how DeviceUuid.readDeviceUuid and the UUID helper pick and keep device identifiers. The
 * device id and the installation id must read the same on every call. The device id is the Android
 * ID unless setWifiMacReadable2(true) has been called, in which case it is the Wi-Fi MAC address.
 * tearDown switches that flag back off because it outlives a single test.
 */
package com.jd.rx_net_login_lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.weltetia.sdk.uuid.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DeviceUuid.setWifiMacReadable2(false);
    }

    @Test
    public void deviceAndInstallationIdsStayTheSame() {
        String uuid = DeviceUuid.readDeviceUuid(app);
        String installation = UUID.readInstallationId(app);

        assertFalse(uuid.isEmpty());
        assertFalse(installation.isEmpty());
        // Repeated reads, and the synchronous read through UUID, must all return the first value.
        assertEquals(uuid, DeviceUuid.readDeviceUuid(app));
        assertEquals(uuid, UUID.readDeviceUUIDBySync(app));
        assertEquals(installation, UUID.readInstallationId(app));
    }

    @Test
    public void wifiMacOnlyAfterConsentElseAndroidId() {
        // Shadows supply a known Android ID and a known Wi-Fi MAC, so the result shows which
        // source was used.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("12:34:56:78:9a:bc");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        assertEquals("a1b2c3d4e5f60718", UUID.readAndroidId(app));
        assertEquals("a1b2c3d4e5f60718", DeviceUuid.readDeviceUuid(app));

        // Drops the stored device id so the read after the flag change is not answered with the
        // value kept by the earlier read.
        app.getSharedPreferences("weltetia_uuid", Context.MODE_PRIVATE).edit().remove("device_uuid").commit();
        DeviceUuid.setWifiMacReadable2(true);
        assertEquals("12:34:56:78:9a:bc", DeviceUuid.readDeviceUuid(app));
        // The MAC-based device id must also differ from the installation id.
        assertNotEquals(UUID.readInstallationId(app), DeviceUuid.readDeviceUuid(app));
    }
}
