package com.jd.hyt.aura.order;

import android.content.Context;

/**
 * Set-up of the Aura order bundle. MainNewActivity runs it once on a background thread.
 */
public class AuraOrderConfig {

    /**
     * The Aura bundles are not part of this build, so there is nothing to register; the call is
     * safe from any thread.
     */
    public static void config(Context context) {
    }
}
