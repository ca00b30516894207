package com.jd.hyt.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;

/**
 * A dialog with an optional title, a message and two buttons. The cancel button closes the dialog
 * and then tells the listener; the confirm button only tells the listener, which closes the dialog
 * when its work is done (without a listener, confirm closes it). An empty cancel text leaves only
 * the confirm button.
 */
public class ConfirmDialog extends Dialog {

    private final String title;
    private final String message;
    private final String cancelText;
    private final String confirmText;
    private final ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String message, String cancelText,
                         String confirmText, ConfirmListener listener) {
        super(context, R.style.WidgetDialog);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    /** Shows a dialog without a title and returns it. */
    public static Dialog show(boolean cancelable, Activity activity, String message, String cancelText,
                              String confirmText, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(activity, null, message, cancelText, confirmText, listener);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_confirm_dialog);

        TextView titleView = (TextView) findViewById(R.id.widget_dialog_title);
        TextView messageView = (TextView) findViewById(R.id.widget_dialog_message);
        TextView cancelView = (TextView) findViewById(R.id.widget_dialog_cancel);
        TextView confirmView = (TextView) findViewById(R.id.widget_dialog_confirm);

        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        cancelView.setText(cancelText);
        cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        confirmView.setText(confirmText);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }
}
