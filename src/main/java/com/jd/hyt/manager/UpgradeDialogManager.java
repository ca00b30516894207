package com.jd.hyt.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.boredream.bdcodehelper.a_2;
import com.jd.hyt.R;

/**
 * Tells the user, over the screen in front, that a new version is out (the upgrade check found one).
 */
public class UpgradeDialogManager {
    public static void show() {
        Activity activity = a_2.a().b();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.update_version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
