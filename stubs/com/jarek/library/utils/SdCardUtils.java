// Stand-in for the jarek photo-picker library's SdCardUtils (not served here): whether shared
// external storage is mounted.
package com.jarek.library.utils;

import android.os.Environment;

public class SdCardUtils {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
