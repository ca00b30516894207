/*
 * Tinker patch listener that checks a received patch. Returning 0 lets it proceed, while a refused
 * patch is both reported and answered with PATCH_FILE_MISSING.
 */
package com.jd.chappie.tinker.reporter;

import android.content.Context;

import com.jd.chappie.common.version.PatchErrorCodes;
import com.tencent.tinker.lib.listener.PatchListener;

import java.io.File;

/**
 * A received patch is applied only when its file is there and not empty.
 */
public class UpgradeListener implements PatchListener {
    private final Context context;

    public UpgradeListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceived(String path) {
        // A null path counts as a missing file, so new File(null) is never called and no
        // NullPointerException is thrown.
        File file = path == null ? null : new File(path);
        // A directory or a zero-length file is refused the same as a path that does not exist.
        if (file == null || !file.isFile() || file.length() == 0) {
            PatchListenerRegistry.report(PatchErrorCodes.PATCH_FILE_MISSING);
            return PatchErrorCodes.PATCH_FILE_MISSING;
        }
        return 0;
    }
}
