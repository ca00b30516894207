// Stand-in for the JD security SDK (com.jd.stat, obfuscated names kept): start-up with the device uuid
// and the user's pin; kept for the soft fingerprint.
package com.jd.stat.a;

import android.content.Context;

import com.jd.stat.a.c_2.a_2;

public class b {
    public static volatile a_2 settings;

    public static void a(Context context, a_2 config, boolean first, boolean second) {
        settings = config;
        com.jd.stat.a.a.a_2.a(context);
    }
}
