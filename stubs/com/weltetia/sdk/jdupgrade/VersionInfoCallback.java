// Stand-in for the JD upgrade SDK's version-check callback.
package com.weltetia.sdk.jdupgrade;

public interface VersionInfoCallback {
    void onStart();

    void onSuccess(VersionInfo versionInfo);

    void onError();
}
