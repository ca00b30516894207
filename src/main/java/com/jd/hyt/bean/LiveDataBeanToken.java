/*
 * Holds a success flag and one data string, both read-only.
 */
package com.jd.hyt.bean;

public class LiveDataBeanToken {

    private String data;
    private boolean success;

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
