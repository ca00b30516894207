/*
 * Tinker load reporter that turns a failed load into PATCH_LOAD_FAILED for every listener
 * registered with PatchListenerRegistry.
 */
package com.jd.chappie.tinker.reporter;

import android.content.Context;

import com.jd.chappie.common.version.PatchErrorCodes;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

/**
 * An installed patch that fails to load is reported.
 */
public class PatchFileListener implements LoadReporter {
    private final Context context;

    public PatchFileListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadResult(File patchFile, int loadCode, long cost) {
        // Code 0 is a load that worked and LOAD_NO_PATCH means nothing is installed. Every other
        // code counts as a failure.
        if (loadCode != 0 && loadCode != TinkerInstaller.LOAD_NO_PATCH) {
            PatchListenerRegistry.report(PatchErrorCodes.PATCH_LOAD_FAILED);
        }
    }
}
