/*
 * A status code and an int data value, both 0 when unset.
 */
package com.jd.hyt.bean;

public class SwitchBean {

    private int data;
    private int status;

    public int getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
