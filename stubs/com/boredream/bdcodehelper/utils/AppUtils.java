// Stand-in for bdcodehelper's AppUtils (not served here): the app's version name, from the
// PackageManager ("" when it is not known).
package com.boredream.bdcodehelper.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
