package com.jd.hyt.emergency.share.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

/**
 * Turns a share poster into a picture and keeps it in the phone's gallery.
 */
public class ShareHelper {

    /**
     * Draws the view as it is laid out; a view that has not been laid out yet is measured at its
     * wrapped size first.
     */
    public static Bitmap createBitmapFromView(Context context, View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Adds the picture to the gallery under the given title and tells the user how it went.
     * Returns the gallery address of the picture, or null when it could not be saved.
     */
    public static String saveImage(Context context, Bitmap bitmap, String name) {
        String uri = null;
        if (bitmap != null) {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        }
        Toast.makeText(context, uri != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
        return uri;
    }
}
