/*
 * Holds only a status code, which is 0 when unset.
 */
package com.jd.hyt.bean;

public class VideoUrlDataBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
