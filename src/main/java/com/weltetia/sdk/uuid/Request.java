/*
 * Immutable options for reading a uuid, built through Builder. Both hardware flags start as false,
 * so the IMEI and the MAC are left unread unless they are enabled.
 */
package com.weltetia.sdk.uuid;

import android.content.Context;

/**
 * What a uuid read may use: the context, and whether the IMEI and the Wi-Fi MAC may be read.
 */
public final class Request {
    /**
     * Package-private so that UuidSource can read the options directly.
     */
    final Context context;
    final boolean wifiMacReadable;
    final boolean imeiReadable;

    private Request(Builder builder) {
        this.context = builder.context;
        this.wifiMacReadable = builder.wifiMacReadable;
        this.imeiReadable = builder.imeiReadable;
    }

    @Override
    public String toString() {
        // The context is left out, so only the two flags are printed.
        return "Request{wifiMacReadable=" + wifiMacReadable + ", imeiReadable=" + imeiReadable + "}";
    }

    public static final class Builder {
        private Context context;
        private boolean wifiMacReadable;
        private boolean imeiReadable;
        /**
         * Kept only in the builder and never copied into the Request; its sole effect happens in
         * build().
         */
        private boolean logEnabled;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setWifiMacReadable(boolean readable) {
            this.wifiMacReadable = readable;
            return this;
        }

        public Builder setImeiReadable(boolean readable) {
            this.imeiReadable = readable;
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Request build() {
            // Turns Logger on for everything that uses it. Nothing here turns it back off, and a
            // false value leaves Logger as it was.
            if (logEnabled) {
                Logger.setEnabled(true);
            }
            return new Request(this);
        }
    }
}
