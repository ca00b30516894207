package com.jd.hyt.emergency.share.core.helper;

import android.app.Activity;

/**
 * Entry point of the emergency share (应急分享): a screen asks it, when it comes back to the
 * front, whether a share is waiting to be shown.
 */
public class EmergencyShareHelper {

    /**
     * Shares are queued by the emergency share screens, which this build does not hold, so no
     * share can be waiting and nothing is shown.
     */
    public static void checkShare(Activity activity) {
    }
}
