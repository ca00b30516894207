/*
 * Tinker patch reporter that forwards a failed apply to PatchListenerRegistry as
 * PATCH_APPLY_FAILED. Successes and the cost value are ignored.
 */
package com.jd.chappie.tinker.reporter;

import android.content.Context;

import com.jd.chappie.common.version.PatchErrorCodes;
import com.tencent.tinker.lib.reporter.PatchReporter;

import java.io.File;

/**
 * A patch that fails to apply is reported.
 */
public class ResultListener implements PatchReporter {
    private final Context context;

    public ResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        if (!success) {
            PatchListenerRegistry.report(PatchErrorCodes.PATCH_APPLY_FAILED);
        }
    }
}
