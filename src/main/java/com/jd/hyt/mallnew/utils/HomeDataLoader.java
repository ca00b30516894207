package com.jd.hyt.mallnew.utils;

import com.jd.hyt.bean.MainTabBean;

/**
 * Keeps the last bottom-navigation answer (getNav) for the whole process: the launch screen's
 * loader stores it and the main screen builds its tabs from it.
 */
public class HomeDataLoader {
    private static volatile MainTabBean homeData;

    /**
     * The last answer stored, or null before any arrived.
     */
    public static MainTabBean getHomeData() {
        return homeData;
    }

    public static void setHomeData(MainTabBean data) {
        homeData = data;
    }
}
