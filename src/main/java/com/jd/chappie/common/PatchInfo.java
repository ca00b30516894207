package com.jd.chappie.common;

import com.jd.chappie.Chappie;
import com.jd.chappie.storage.PreferenceStore;

import java.util.Set;

/**
 * What Chappie knows of the app and its patch: the keys and channel it queries with, and the key
 * of the installed patch (its MD5), under which the patch version is kept.
 */
public class PatchInfo {
    public static String appKey;
    public static String appSecret;
    public static String appChannel;
    public static Set<String> ignoredAppChannels;
    public static String deviceUuid;
    public static String userId;

    public static String getPatchKey() {
        return PreferenceStore.getSettings().getString("patchKey", "");
    }

    public static void setPatchKey(String patchKey) {
        PreferenceStore.getSettings().edit().putString("patchKey", patchKey).commit();
    }

    public static int getPatchVersion() {
        return Chappie.getPatchVersion();
    }

    /** Forgets the installed patch's key. */
    public static void clear() {
        PreferenceStore.getSettings().edit().remove("patchKey").commit();
    }
}
