// Stand-in for the JD MixPush SDK's ROM check: EMUI is told by its system property.
package com.jd.push.common.util;

import android.os.SystemProperties;
import android.text.TextUtils;

public class RomUtil {
    public static boolean isEMUI() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.build.version.emui"));
    }
}
