package com.jd.chappie.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.chappie.common.AppContextHolder;

/**
 * Chappie's stores: settings, report flags and failed events, and patch versions by patch key.
 * All null before Chappie has a context.
 */
public class PreferenceStore {
    public static SharedPreferences getSettings() {
        return prefs("chappie_settings");
    }

    public static SharedPreferences getReportPrefs() {
        return prefs("chappie_report");
    }

    public static SharedPreferences getPatchVersions() {
        return prefs("chappie_patch_versions");
    }

    /** Adds an event code to the failed events of a patch version ("patch_failed_events_7"). */
    public static synchronized void addFailedEvent(int version, int code) {
        SharedPreferences prefs = getReportPrefs();
        if (prefs == null || version <= 0) {
            return;
        }
        String key = "patch_failed_events_" + version;
        String events = prefs.getString(key, "");
        prefs.edit().putString(key, events.isEmpty() ? String.valueOf(code) : events + "," + code).commit();
    }

    private static SharedPreferences prefs(String name) {
        Context context = AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
