/*
 * Keeps a String code, not an int status, plus a message.
 */
package com.jd.hyt.bean;

public class DeleteAddressBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
