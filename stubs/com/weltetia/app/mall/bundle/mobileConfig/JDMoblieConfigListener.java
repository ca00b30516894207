// Stand-in for JDMobileConfig (com.weltetia.app.mall.bundle.mobileConfig, remote app configuration):
// told when the configuration may have changed.
package com.weltetia.app.mall.bundle.mobileConfig;

public interface JDMoblieConfigListener {
    void onConfigUpdate();
}
