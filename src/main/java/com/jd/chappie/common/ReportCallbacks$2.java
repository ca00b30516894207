/*
 * Runs after a successful report of failed events and removes the stored event text for the key,
 * but only when the stored text still equals the text that was sent.
 */
package com.jd.chappie.common;

import android.content.SharedPreferences;

import com.jd.chappie.server.ReportRequest;
import com.jd.chappie.storage.PreferenceStore;

/**
 * Once failed events are reported they are dropped, unless more came in meanwhile.
 */
public final class ReportCallbacks$2 implements ReportRequest.Callback {
    private final SharedPreferences reportPrefs;
    private final String key;
    private final String events;

    public ReportCallbacks$2(SharedPreferences reportPrefs, String key, String events) {
        this.reportPrefs = reportPrefs;
        this.key = key;
        this.events = events;
    }

    @Override
    public void onSuccess() {
        // Locks PreferenceStore.class, the lock static synchronized addFailedEvent holds, so no
        // event is appended between the comparison and the removal. For example, sent "19" but
        // stored "19,18" keeps both.
        synchronized (PreferenceStore.class) {
            if (events.equals(reportPrefs.getString(key, ""))) {
                reportPrefs.edit().remove(key).commit();
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
