// Stand-in for the JD upgrade SDK: the upgrade server is not here, so a version check always reports
// "no new version" (state 300) through its callback, and nothing is downloaded.
package com.weltetia.sdk.jdupgrade;

import android.content.Context;

public class JDUpgrade {
    public static void init(Context context, UpgradeConfig config) {
    }

    public static void updateUserId(String userId) {
    }

    public static void queryVersionInfo(VersionInfoCallback callback) {
        callback.onStart();
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.state = 300;
        callback.onSuccess(versionInfo);
    }
}
