package com.jd.chappie.server;

import com.jd.chappie.Chappie;
import com.jd.chappie.common.AppContextHolder;
import com.jd.chappie.storage.PreferenceStore;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

/**
 * A newer patch than the installed one is downloaded, checked against its MD5 and handed to
 * Tinker; its version is kept under its MD5, the key Tinker gives the installed patch.
 */
public final class ServerClient$1 implements PatchQuery.Callback {
    private final ServerClient client;

    public ServerClient$1(ServerClient client) {
        this.client = client;
    }

    @Override
    public void onResult(int patchVersion, String url, String md5) {
        if (patchVersion <= 0 || patchVersion <= Chappie.getPatchVersion()) {
            TinkerLog.d("Chappie.ServerClient", "no new patch");
            return;
        }
        File file = new File(ServerClient.downloadDir(AppContextHolder.context), "patch_" + patchVersion + ".apk");
        String downloaded = client.download(url, file);
        if (downloaded == null || !downloaded.equalsIgnoreCase(md5)) {
            TinkerLog.e("Chappie.ServerClient", "patch download failed or damaged: " + url);
            file.delete();
            return;
        }
        PreferenceStore.getPatchVersions().edit().putInt(downloaded, patchVersion).commit();
        TinkerInstaller.onReceiveUpgradePatch(AppContextHolder.context, file.getAbsolutePath());
    }

    @Override
    public void onFailure() {
        TinkerLog.w("Chappie.ServerClient", "patch query failed");
    }
}
