/*
 * Keeps just an int status and a message string, both read-only.
 */
package com.jd.hyt.bean;

public class ExchangeDataBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
