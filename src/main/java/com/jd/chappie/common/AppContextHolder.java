package com.jd.chappie.common;

import android.content.Context;

/**
 * The application context Chappie works with, set by Chappie.with().
 */
public class AppContextHolder {
    public static Context context;
}
