package com.jd.hyt.utils;

import android.content.Context;

import java.io.File;

/**
 * Drops what the app keeps in its cache folders (compressed photos, downloads...), so nothing of a
 * signed-out or refused account stays on the device.
 */
public class CacheUtils {

    public static void clearCache() {
        Context context = GlobalContext.getContext();
        if (context == null) {
            return;
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
