// Stand-in for the selroza tools log (com.selroza.tools): logging through android.util.Log.
package com.selroza.tools;

import android.util.Log;

public class JDJRLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
