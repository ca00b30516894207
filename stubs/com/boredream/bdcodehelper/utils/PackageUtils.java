// Stand-in for bdcodehelper's PackageUtils (not served here): the app's version code, from the
// PackageManager (0 when it is not known).
package com.boredream.bdcodehelper.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
