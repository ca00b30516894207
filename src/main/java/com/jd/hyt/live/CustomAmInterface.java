package com.jd.hyt.live;

import android.content.Context;

/**
 * The account interface handed to the ARVR video player (XstoreApp.initSdk). It declares no
 * member beyond its factory: nothing is asked of it.
 */
public class CustomAmInterface {

    private CustomAmInterface() {
    }

    public static CustomAmInterface getAmInterface(Context context) {
        return new CustomAmInterface();
    }
}
