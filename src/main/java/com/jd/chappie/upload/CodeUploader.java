package com.jd.chappie.upload;

import com.jd.chappie.common.PatchInfo;
import com.jd.chappie.server.ServerClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads cached error codes of a patch version: POST chappie/code/upload with the codes joined
 * by ";".
 */
public class CodeUploader {
    public void upload(int patchVersion, String codes, UploadCallback callback) {
        Map<String, String> form = new HashMap<>();
        form.put("patchVersion", String.valueOf(patchVersion));
        form.put("codes", codes);
        form.put("uuid", PatchInfo.deviceUuid == null ? "" : PatchInfo.deviceUuid);
        if (new ServerClient().post("chappie/code/upload", form) != null) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
