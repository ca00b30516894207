package com.jd.chappie.tinker.service;

import com.jd.chappie.common.PatchInfo;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * A patch applied becomes the installed patch: its MD5 is the key its version is read under.
 */
public class ChappieResultService extends AbstractResultService {
    @Override
    public void onPatchResult(PatchResult result) {
        TinkerLog.d("Chappie.ResultService", "patch result success:" + result.isSuccess);
        if (result.isSuccess) {
            PatchInfo.setPatchKey(result.patchVersion);
        }
    }
}
