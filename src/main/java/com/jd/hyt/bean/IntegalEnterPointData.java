/*
 * Holds a status code, a message and a single string payload, all read-only.
 */
package com.jd.hyt.bean;

public class IntegalEnterPointData {

    private String data;
    private int status;
    private String msg;

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
