/*
 * Carries only an int status, which is 0 when the source leaves it out.
 */
package com.jd.hyt.bean;

public class NewClassHotListDataBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
