// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): whether a patch is installed and loaded.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerApplicationHelper {
    public static boolean isTinkerLoadSuccess(ApplicationLike applicationLike) {
        return Tinker.hasPatch(applicationLike.getApplication());
    }
}
