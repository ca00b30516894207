// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): receives each patch outcome.
package com.tencent.tinker.lib.service;

public abstract class AbstractResultService {
    public abstract void onPatchResult(PatchResult result);
}
