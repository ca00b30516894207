package com.jd.hyt.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.jd.hyt.R;

/**
 * Tells the user an exchange of points for beans went through and how many beans it brought.
 */
public class ExchangeSuccessDialog {

    private ExchangeSuccessDialog() {
    }

    public static Dialog show(Activity activity, String beanNum) {
        ConfirmDialog dialog = new ConfirmDialog(activity,
                activity.getString(R.string.widget_exchange_success_title),
                activity.getString(R.string.widget_exchange_success_message, beanNum),
                null, activity.getString(R.string.widget_ok), null);
        dialog.show();
        return dialog;
    }
}
