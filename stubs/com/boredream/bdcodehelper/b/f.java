// Stand-in for an obfuscated bdcodehelper dialog helper (not served here; the app only calls it
// by these names): a confirm dialog, a call dialog for a phone number, and a notice dialog with
// an icon and one button.
package com.boredream.bdcodehelper.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class f {

    /** Asks to confirm message; OK runs onConfirm. */
    public static void a(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        b(context, message, null, onConfirm);
    }

    /** Asks to confirm message under title (none when empty); OK runs onConfirm. */
    public static void b(Context context, String message, String title, DialogInterface.OnClickListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** Shows the number; OK opens the dialler on it. */
    public static void a(final Context context, final String phone) {
        b(context, phone, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                o.a(context, phone);
            }
        });
    }

    /** A notice with an icon and one button, which runs onButton. */
    public static void a(Context context, String message, boolean cancelable, String button, Drawable icon,
                         DialogInterface.OnClickListener onButton) {
        new AlertDialog.Builder(context).setIcon(icon).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, onButton).show();
    }
}
