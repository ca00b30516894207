/*
 * Holds an int status and a String data value, both read-only.
 */
package com.jd.hyt.bean;

public class CancelTipBean {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
