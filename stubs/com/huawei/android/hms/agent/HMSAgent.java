// Stand-in for Huawei's HMS agent: no Huawei mobile services here, so nothing to start.
package com.huawei.android.hms.agent;

import android.app.Application;

public class HMSAgent {
    public static void init(Application application) {
    }
}
