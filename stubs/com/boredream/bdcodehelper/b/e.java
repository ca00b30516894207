// Stand-in for an obfuscated bdcodehelper helper (not served here; the app only calls it by
// these names): dp and sp to pixels, an image downloaded from a url (null on failure; blocks,
// so off the main thread), and the app's label.
package com.boredream.bdcodehelper.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.boredream.bdcodehelper.utils.BitmapUtils;

public class e {

    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** sp to pixels. */
    public static int a(float sp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static Bitmap a(String url) {
        return BitmapUtils.loadBitmap(url);
    }

    /** The app's label. */
    public static String c(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
