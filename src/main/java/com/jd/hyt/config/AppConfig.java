package com.jd.hyt.config;

/**
 * App-wide switches.
 */
public class AppConfig {
    /**
     * When true, MainNewActivity keeps re-checking its splash delay once a second instead of
     * finishing it at once. Off unless set.
     */
    public static boolean pollEnabled;
}
