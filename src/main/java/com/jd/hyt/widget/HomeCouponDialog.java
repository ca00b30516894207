/*
 * Shows the coupon notice as a DialogFragment built on a plain Dialog with the WidgetDialog style.
 * newInstance puts the callback in a field, not in the arguments, so a fragment made by the
 * no-argument constructor (as the system does when it re-creates one) has a null callback, and the
 * view button then only closes the notice.
 */
package com.jd.hyt.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.jd.hyt.R;

/**
 * The home screen's notice that coupons have arrived. "View coupons" goes to the callback (which
 * opens the coupon list); the close button just closes the notice.
 */
public class HomeCouponDialog extends DialogFragment {

    private DialogCallback callback;

    public interface DialogCallback {
        void onViewCoupons();
    }

    public static HomeCouponDialog newInstance(DialogCallback callback) {
        HomeCouponDialog dialog = new HomeCouponDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.WidgetDialog);
        dialog.setContentView(R.layout.widget_home_coupon_dialog);
        dialog.findViewById(R.id.widget_coupon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a callback is set, this code leaves the dialog open; closing it is left to
                // the callback.
                if (callback != null) {
                    callback.onViewCoupons();
                } else {
                    // dismissAllowingStateLoss closes the dialog even after the activity has saved
                    // its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            }
        });
        dialog.findViewById(R.id.widget_coupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return dialog;
    }
}
