/*
 * Static wrapper around tray's AppPreferences. setAppContext must run before first use, as
 * NetApplication does in attachBaseContext. Until then getPreferences returns null, writes are
 * skipped, and reads return their fallback values. The AppPreferences instance is created on first
 * access and then reused.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

/**
 * 持久化操作，封装tray；
 */
public class PreferenceHelper {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    private static AppPreferences preferences;

    public static AppPreferences getPreferences() {
        if (appContext != null) {
            if (preferences == null)
                preferences = new AppPreferences(appContext);

            return preferences;
        }
        return null;
    }

    public static void putString(String key, String value) {
        AppPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.put(key, value);
        }
    }

    public static void putBoolean(String key, boolean value) {
        AppPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.put(key, value);
        }
    }

    public static boolean getBoolean(String key) {
        AppPreferences preferences = getPreferences();
        // A missing key reads as true when preferences exist, but the result is false when they
        // are unavailable.
        return preferences != null && preferences.getBoolean(key, true);
    }

    public static boolean getBooleanOr(String key, boolean or) {
        AppPreferences preferences = getPreferences();
        // Without preferences this returns false, whatever or is.
        return preferences != null && preferences.getBoolean(key, or);
    }

    public static void putInt(String key, int value) {
        AppPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.put(key, value);
        }
    }

    public static String getString(String key) {
        AppPreferences preferences = getPreferences();
        if (preferences != null) {
            // A missing key and unavailable preferences both give an empty string.
            return preferences.getString(key, "");
        }
        return "";
    }

    public static int getInt(String key, int or) {
        AppPreferences preferences = getPreferences();
        // The fallback or is returned both for a missing key and when preferences are unavailable.
        return preferences != null ? preferences.getInt(key, or) : or;
    }

    public static void putLong(String key, long value) {
        AppPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.put(key, value);
        }
    }

    public static long getLong(String key, long or) {
        AppPreferences preferences = getPreferences();
        return preferences != null ? preferences.getLong(key, or) : or;
    }

    public static boolean contains(String key) {
        AppPreferences preferences = getPreferences();
        return preferences != null && preferences.contains(key);
    }
}
