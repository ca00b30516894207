// Stand-in for the JD upgrade SDK's settings; they are for the upgrade server, which is not here.
package com.weltetia.sdk.jdupgrade;

public class UpgradeConfig {
    private UpgradeConfig() {
    }

    public static class Builder {
        public Builder(String appId, String appSecret, int iconRes) {
        }

        public Builder setVersionName(String versionName) {
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            return this;
        }

        public Builder setPartner(String partner) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setAutoDownloadWithWifi(boolean autoDownload) {
            return this;
        }

        public Builder setAutoInstallAfterDownload(boolean autoInstall) {
            return this;
        }

        public Builder setCustomRemindViewClass(Class<?> remindViewClass) {
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig();
        }
    }
}
