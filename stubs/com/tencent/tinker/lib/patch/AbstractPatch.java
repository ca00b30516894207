// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): the way a received patch is applied.
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.lib.service.PatchResult;

public abstract class AbstractPatch {
    public abstract boolean tryPatch(Context context, String patchPath, PatchResult result);
}
