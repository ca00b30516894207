/*
 * Holds only a status code; no other reply data is kept.
 */
package com.jd.hyt.bean;

public class SettledHeaderBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
