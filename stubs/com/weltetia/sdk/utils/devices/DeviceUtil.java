// Stand-in for the JD SDK utilities' device id: one random id, made on first use, for this process.
package com.weltetia.sdk.utils.devices;

import java.util.UUID;

public class DeviceUtil {
    private static String uuid;

    public static synchronized String getUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
}
