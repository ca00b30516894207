/*
 * Keeps one flag per patch version once its "installed" report succeeds. A failed report writes no
 * flag.
 */
package com.jd.chappie.common;

import android.content.SharedPreferences;

import com.jd.chappie.server.ReportRequest;

/**
 * Once "installed" is reported for a version, it is not reported again.
 */
public final class ReportCallbacks$1 implements ReportRequest.Callback {
    private final SharedPreferences reportPrefs;
    private final int version;

    public ReportCallbacks$1(SharedPreferences reportPrefs, int version) {
        this.reportPrefs = reportPrefs;
        this.version = version;
    }

    @Override
    public void onSuccess() {
        // For version 7 this writes patch_installed_reported_7 = true. commit writes
        // synchronously, so the flag is on disk before onSuccess returns.
        reportPrefs.edit().putBoolean("patch_installed_reported_" + version, true).commit();
    }

    @Override
    public void onFailure() {
    }
}
