package com.jd.chappie.common.version;

import android.util.Pair;

/**
 * The app version error codes are kept under, and the codes the patch listeners report.
 */
public class PatchErrorCodes {
    /** The received patch file is missing or empty. */
    public static final int PATCH_FILE_MISSING = 3;
    /** The received patch is the one already installed. */
    public static final int PATCH_ALREADY_INSTALLED = 4;
    /** Applying the patch failed. */
    public static final int PATCH_APPLY_FAILED = 17;
    /** The installed patch could not be loaded. */
    public static final int PATCH_LOAD_FAILED = 18;
    /** The app crashed while a patch was loaded. */
    public static final int APP_CRASH = 19;

    private static String versionName;
    private static int versionCode;

    public static synchronized void setVersion(String name, int code) {
        versionName = name;
        versionCode = code;
    }

    /** The app's version name and code, or null before setVersion. */
    public static synchronized Pair<String, Integer> getVersionPair() {
        return versionName == null ? null : new Pair<>(versionName, versionCode);
    }
}
