// Stand-in for Fresco's entry point (served on Maven Central, but its image pipeline is native
// code that does not load under Robolectric): the app only initialises it for JDReact (itself a
// stand-in) and shows no Fresco view, so initialize has nothing to set up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context, boolean useNativeCode) {
    }
}
