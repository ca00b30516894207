/*
 * Writes plain text to the system clipboard through ClipboardManager.
 */
package com.jd.hyt.diqin.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * Puts the text on the system clipboard.
     */
    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; the copy is then skipped without any error.
        if (manager != null) {
            // The label "text" is only the clip's description; the copied content is the text
            // argument.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
