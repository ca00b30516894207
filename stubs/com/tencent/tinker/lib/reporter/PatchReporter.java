// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): told how applying a received patch went.
package com.tencent.tinker.lib.reporter;

import java.io.File;

public interface PatchReporter {
    void onPatchResult(File patchFile, boolean success, long cost);
}
