/*
 * Message and int status pair, null and 0 until assigned.
 */
package com.jd.hyt.bean;

public class ClockInClockBean {

    private String msg;
    private int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
