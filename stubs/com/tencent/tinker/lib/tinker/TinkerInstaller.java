// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): installs the engine and applies received
// patches in this process (check, apply, report, then the result service).
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

/**
 * Reports at install whether a patch is kept, then applies each received patch synchronously in
 * the calling process, whereas Tinker applies patches in a separate patch service process.
 */
public class TinkerInstaller {
    /** Load code for "no patch installed". */
    public static final int LOAD_NO_PATCH = -1;
    private static Tinker tinker;

    public static synchronized Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter,
                                              PatchReporter patchReporter, PatchListener patchListener,
                                              Class<? extends AbstractResultService> resultService,
                                              AbstractPatch upgradePatch) {
        Context context = applicationLike.getApplication();
        tinker = new Tinker(context, loadReporter, patchReporter, patchListener, resultService, upgradePatch);
        boolean loaded = Tinker.hasPatch(context);
        loadReporter.onLoadResult(Tinker.patchFile(context), loaded ? 0 : LOAD_NO_PATCH, 0);
        return tinker;
    }

    public static void onReceiveUpgradePatch(Context context, String patchPath) {
        Tinker current = tinker;
        if (current == null) {
            throw new IllegalStateException("Tinker is not installed");
        }
        if (current.patchListener.onPatchReceived(patchPath) != 0) {
            return;
        }
        long start = System.currentTimeMillis();
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = patchPath;
        result.isSuccess = current.upgradePatch.tryPatch(context, patchPath, result);
        result.costTime = System.currentTimeMillis() - start;
        current.patchReporter.onPatchResult(new File(patchPath), result.isSuccess, result.costTime);
        try {
            current.resultService.newInstance().onPatchResult(result);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
