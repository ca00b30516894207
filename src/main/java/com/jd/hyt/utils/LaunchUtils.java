package com.jd.hyt.utils;

import com.jd.rx_net_login_lib.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LaunchUtils {
    private static final String LAST_LAUNCH_DAY = "lastLaunchDay";

    /**
     * True on the first call of each calendar day, false on every later call that day: the day is
     * recorded as it is checked.
     */
    public static boolean isTodayFirstLaunch() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (today.equals(PreferenceHelper.getString(LAST_LAUNCH_DAY))) {
            return false;
        }
        PreferenceHelper.putString(LAST_LAUNCH_DAY, today);
        return true;
    }
}
