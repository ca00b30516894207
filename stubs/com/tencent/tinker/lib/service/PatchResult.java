// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): the outcome of applying a patch.
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;
    public String rawPatchFilePath;
    public long costTime;
    /** The applied patch's MD5. */
    public String patchVersion;
    public Throwable e;
}
