/*
 * Holds a status, a message and a plain String data payload instead of a nested object.
 */
package com.jd.hyt.bean;

public class ExchangeGoodsData {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
