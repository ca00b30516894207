// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): told how loading the installed patch went.
package com.tencent.tinker.lib.reporter;

import java.io.File;

public interface LoadReporter {
    /** loadCode 0 is a patch loaded; any other is why it was not. */
    void onLoadResult(File patchFile, int loadCode, long cost);
}
