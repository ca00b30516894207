// Stand-in for bdcodehelper's CommonUtils (not served here): the app's version code and an
// image downloaded from a url (null on failure; blocks, so off the main thread).
package com.boredream.bdcodehelper.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class CommonUtils {

    public static int getVersionCode(Context context) {
        return PackageUtils.getVersionCode(context);
    }

    public static Bitmap getBitmapFromUrl(String url) {
        return BitmapUtils.loadBitmap(url);
    }
}
