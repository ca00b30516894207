/*
 * Wipes the patch state from disk: Tinker's installed patch first, then each entry of the download
 * directory. Nothing happens while the application context is unset.
 */
package com.jd.chappie.common;

import com.jd.chappie.server.ServerClient;
import com.tencent.tinker.lib.tinker.Tinker;

import java.io.File;

/**
 * Removes the installed patch and the downloaded patch files.
 */
public final class PatchInfo$1 implements Runnable {
    @Override
    public void run() {
        if (AppContextHolder.context == null) {
            return;
        }
        Tinker.cleanPatch(AppContextHolder.context);
        File[] downloads = ServerClient.downloadDir(AppContextHolder.context).listFiles();
        // listFiles gives null when the directory is missing or unreadable, so nothing is deleted
        // then.
        if (downloads != null) {
            for (File file : downloads) {
                file.delete();
            }
        }
    }
}
