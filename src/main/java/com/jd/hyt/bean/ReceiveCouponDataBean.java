/*
 * A coupon-claim reply holding a status code and a message string.
 */
package com.jd.hyt.bean;

public class ReceiveCouponDataBean {

    private String msg;
    private int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
