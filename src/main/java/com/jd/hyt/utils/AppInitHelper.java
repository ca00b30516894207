package com.jd.hyt.utils;

import android.app.Application;

/**
 * The app's own set-up once the user has agreed to the privacy terms. XstoreApp.initSdk and
 * initBaseAppSDK, which run just before it, start everything that waits for consent, so there
 * is nothing left for it to start.
 */
public class AppInitHelper {
    public static void init(Application application) {
    }
}
