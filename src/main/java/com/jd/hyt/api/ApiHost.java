package com.jd.hyt.api;

/**
 * Addresses of the app's own server pages. The server's address is the hyt.server setting (a JVM
 * system property), the same one the requests go to.
 */
public class ApiHost {

    /**
     * The server's address without a trailing "/"; "" when the setting is absent.
     */
    public static String getBaseUrl() {
        String server = System.getProperty("hyt.server", "");
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /**
     * 营销日历
     */
    public static final String CALENDAR_URL = getBaseUrl() + "/calendar";
}
