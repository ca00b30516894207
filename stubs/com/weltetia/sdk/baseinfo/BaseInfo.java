// Stand-in for BaseInfo (com.weltetia.sdk.baseinfo, device and app facts): the app's version from the
// package manager (application from JdSdk), the screen size from the display metrics.
package com.weltetia.sdk.baseinfo;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class BaseInfo {
    /** a: height, b: width, in pixels. */
    public static class ScreenSize {
        public final int a;
        public final int b;

        ScreenSize(int a, int b) {
            this.a = a;
            this.b = b;
        }
    }

    public static ScreenSize getRealScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new ScreenSize(metrics.heightPixels, metrics.widthPixels);
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        Application application = JdSdk.getInstance().getApplication();
        try {
            return application == null ? null
                    : application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
