/*
 * Keeps only an int status, which is 0 if never filled.
 */
package com.jd.hyt.bean;

public class DemandInsertBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
