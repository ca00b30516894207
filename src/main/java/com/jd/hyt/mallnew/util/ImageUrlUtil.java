package com.jd.hyt.mallnew.util;

import android.text.TextUtils;

/**
 * Turns the image paths that goods answers carry into addresses an image loader can fetch.
 */
public class ImageUrlUtil {
    private static final String IMAGE_HOST = "https://img30.360buyimg.com/vip/";

    /**
     * An address starting with "http" (https included) is kept as it is; any other non-empty
     * value is a path on the image host. Null or empty gives "".
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http")) {
            return path;
        }
        return IMAGE_HOST + path;
    }
}
