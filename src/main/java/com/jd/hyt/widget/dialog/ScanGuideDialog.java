package com.jd.hyt.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jd.hyt.R;

/**
 * Shows how to add the customer manager: save the QR code, then pick it from the album in
 * WeChat's scanner. Closed by its button.
 */
public class ScanGuideDialog {

    private ScanGuideDialog() {
    }

    public static Dialog show(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.WidgetDialog);
        dialog.setContentView(R.layout.widget_scan_guide_dialog);
        dialog.findViewById(R.id.widget_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
