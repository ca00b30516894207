package com.jd.hyt.aura.productdetails;

import android.content.Context;

/**
 * Set-up of the Aura product-detail bundle. MainNewActivity runs it once on a background thread.
 */
public class AuraProductDetailsConfig {

    /**
     * The Aura bundles are not part of this build, so there is nothing to register; the call is
     * safe from any thread.
     */
    public static void config(Context context) {
    }
}
