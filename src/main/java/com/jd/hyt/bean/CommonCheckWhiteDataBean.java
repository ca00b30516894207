/*
 * Holds just one int status, which reads 0 when never filled.
 */
package com.jd.hyt.bean;

public class CommonCheckWhiteDataBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
