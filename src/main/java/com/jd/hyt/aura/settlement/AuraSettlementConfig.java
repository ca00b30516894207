package com.jd.hyt.aura.settlement;

import android.content.Context;

/**
 * Set-up of the Aura settlement bundle. MainNewActivity runs it once on a background thread.
 */
public class AuraSettlementConfig {

    /**
     * The Aura bundles are not part of this build, so there is nothing to register; the call is
     * safe from any thread.
     */
    public static void config(Context context) {
    }
}
