/*
 * Displays a QR code in a dialog. The constructor stores the image source and the cancel rules,
 * and onCreate inflates the layout, wires the close button and fills the image. A data address
 * holding a base64 part is decoded in place into a bitmap, and any other value is handed to Glide
 * to load.
 */
package com.jd.hyt.mallnew.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jd.hyt.R;

/**
 * Shows a QR code picture, given as a "data:image/...;base64," address or a web address, with a
 * button that closes it.
 */
public class QrCodeDialog extends Dialog {

    private static final String BASE64_MARK = ";base64,";

    private final String imageUrl;

    public QrCodeDialog(Context context, boolean cancelable, String imageUrl) {
        super(context, R.style.WidgetDialog);
        this.imageUrl = imageUrl;
        // The one flag governs both back-press closing and outside-touch closing.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_qr_code_dialog);
        ImageView qrCodeView = (ImageView) findViewById(R.id.widget_qr_code_image);
        findViewById(R.id.widget_qr_code_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null source leaves the image empty, but the close button still works because it was
        // wired first.
        if (imageUrl == null) {
            return;
        }
        int mark = imageUrl.indexOf(BASE64_MARK);
        // mark > 0 requires text before the marker. In "data:image/png;base64,..." the marker sits
        // at index 14, so decoding starts at index 22.
        if (imageUrl.startsWith("data:") && mark > 0) {
            try {
                byte[] bytes = Base64.decode(imageUrl.substring(mark + BASE64_MARK.length()), Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot read as an image, which leaves
                // the view empty.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                qrCodeView.setImageBitmap(bitmap);
            } catch (IllegalArgumentException e) {
                // Malformed base64 makes Base64.decode throw IllegalArgumentException, and this
                // clears the image instead of crashing the dialog.
                qrCodeView.setImageDrawable(null);
            }
        } else {
            // Any value without both the data prefix and the marker, including a data address
            // without base64, goes to Glide.
            Glide.with(getContext()).load(imageUrl).into(qrCodeView);
        }
    }
}
