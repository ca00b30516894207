// Stand-in for bdcodehelper's PermissionUtils (not served here): whether runtime permissions
// are granted, and asking for them (request code 100), after a rationale dialog when one is
// given.
package com.boredream.bdcodehelper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtils {

    private static final int REQUEST_CODE = 100;

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /** With a rationale, shows it first (titled title when that is not empty) and asks on OK. */
    public static void requestPermissions(final Activity activity, final String[] permissions, String rationale, String title) {
        if (TextUtils.isEmpty(rationale)) {
            requestPermissions(activity, permissions);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(activity, permissions);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
