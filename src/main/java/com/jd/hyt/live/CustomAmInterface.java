package com.jd.hyt.live;

import android.content.Context;

/**
 * The account interface handed to the ARVR video player (XstoreApp.initSdk). No first-commit line
 * asks it for anything, so it declares no member beyond its factory.
 */
public class CustomAmInterface {

    private CustomAmInterface() {
    }

    public static CustomAmInterface getAmInterface(Context context) {
        return new CustomAmInterface();
    }
}
