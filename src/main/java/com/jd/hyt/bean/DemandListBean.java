/*
 * Holds only an int status; no entry list is declared here.
 */
package com.jd.hyt.bean;

public class DemandListBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
