package com.jd.hyt.diqin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the diqin (field staff) screens and the screens that took them over.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
