package com.jd.hyt.manager;

import android.content.Context;

/**
 * The start-up step that runs once the user has agreed to the privacy terms. XstoreApp.initSdk
 * starts each SDK itself, so there is nothing left to start here.
 */
public class StartupManager {
    public static void init(Context context) {
    }
}
