// Stand-in for an obfuscated bdcodehelper permission helper (not served here; the app only calls
// it by these names): whether permissions are granted, asking for them (request code 100, after a
// rationale when one is given), and the dialog for a refused one that leads to the app's settings.
package com.boredream.bdcodehelper.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.boredream.bdcodehelper.utils.PermissionUtils;

public class n {

    public static boolean a(Activity activity, String[] permissions) {
        return PermissionUtils.hasPermissions(activity, permissions);
    }

    public static void b(Activity activity, String[] permissions) {
        PermissionUtils.requestPermissions(activity, permissions);
    }

    public static void a(Activity activity, String[] permissions, String rationale, String title) {
        PermissionUtils.requestPermissions(activity, permissions, rationale, title);
    }

    public static boolean a(Activity activity, String permission) {
        return a(activity, new String[]{permission});
    }

    public static void b(Activity activity, String permission) {
        b(activity, new String[]{permission});
    }

    /** A dialog (not shown yet) saying permission was refused, with a button to the app's settings. */
    public static Dialog c(final Activity activity, String permission) {
        return new AlertDialog.Builder(activity)
                .setMessage(permission)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
