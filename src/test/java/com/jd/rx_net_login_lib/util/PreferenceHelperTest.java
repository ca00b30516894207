package com.jd.rx_net_login_lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jd.rx_net_login_lib.app.NetApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class PreferenceHelperTest {
    @Test
    public void storesAndReadsBack() {
        PreferenceHelper.putBoolean("isFirstTime", false);
        PreferenceHelper.putString("newPermissionsLastShowData", "2024-05-01");
        PreferenceHelper.putInt("tab", 3);
        PreferenceHelper.putLong("stamp", 1234567890123L);

        assertFalse(PreferenceHelper.getBoolean("isFirstTime"));
        assertEquals("2024-05-01", PreferenceHelper.getString("newPermissionsLastShowData"));
        assertEquals(3, PreferenceHelper.getInt("tab", 0));
        assertEquals(1234567890123L, PreferenceHelper.getLong("stamp", 0));
        assertTrue(PreferenceHelper.contains("tab"));
    }

    @Test
    public void defaultsWhenUnset() {
        assertTrue(PreferenceHelper.getBoolean("thecouplelead"));
        assertFalse(PreferenceHelper.getBooleanOr("isAgreement", false));
        assertEquals("", PreferenceHelper.getString("missing"));
        assertEquals(7, PreferenceHelper.getInt("missing", 7));
        assertEquals(9L, PreferenceHelper.getLong("missing", 9L));
        assertFalse(PreferenceHelper.contains("missing"));
    }
}
