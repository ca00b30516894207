// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): checks a received patch before it is applied.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
    /** 0 lets the patch be applied; any other code refuses it. */
    int onPatchReceived(String path);
}
