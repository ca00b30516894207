// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): the installed engine, its listeners and
// where the installed patch is kept.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;

import java.io.File;

/**
 * Holds the installed engine's listeners and patch classes, and keeps the patch as one file plus
 * its MD5 in shared preferences; unlike Tinker, no code is loaded from it.
 */
public class Tinker {
    final Context context;
    final LoadReporter loadReporter;
    final PatchReporter patchReporter;
    final PatchListener patchListener;
    final Class<? extends AbstractResultService> resultService;
    final AbstractPatch upgradePatch;

    Tinker(Context context, LoadReporter loadReporter, PatchReporter patchReporter, PatchListener patchListener,
           Class<? extends AbstractResultService> resultService, AbstractPatch upgradePatch) {
        this.context = context;
        this.loadReporter = loadReporter;
        this.patchReporter = patchReporter;
        this.patchListener = patchListener;
        this.resultService = resultService;
        this.upgradePatch = upgradePatch;
    }

    /**
     * Always true in this stub, unlike Tinker, where the answer follows the tinker flags.
     */
    public boolean isTinkerEnabled() {
        return true;
    }

    /** Removes the installed patch. */
    public static void cleanPatch(Context context) {
        patchFile(context).delete();
        prefs(context).edit().clear().commit();
    }

    public static File patchFile(Context context) {
        return new File(context.getFilesDir(), "tinker/patch.apk");
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tinker_patch", Context.MODE_PRIVATE);
    }

    static boolean hasPatch(Context context) {
        return patchFile(context).isFile() && prefs(context).getString("md5", null) != null;
    }
}
