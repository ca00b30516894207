package com.jd.hyt.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. Same job as com.jd.hyt.diqin.utils.ToastUtils; the screens import one or the other.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
