package com.jd.hyt.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application context, set first thing in XstoreApp.onCreate, for helpers that get none.
 */
public class GlobalContext {
    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
