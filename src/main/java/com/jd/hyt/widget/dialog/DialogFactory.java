package com.jd.hyt.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * Builds and shows the app's titled confirm dialogs.
 */
public class DialogFactory {

    private DialogFactory() {
    }

    /** Shows a ConfirmDialog with a title and returns it. */
    public static Dialog showDialog(Activity activity, String title, String message, String cancelText,
                                    String confirmText, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(activity, title, message, cancelText, confirmText, listener);
        dialog.show();
        return dialog;
    }
}
