/*
 * An address-update reply with an int code, a message, and a DataBean holding a second message;
 * the two messages are kept separately.
 */
package com.jd.hyt.bean;

public class UpdateAddressBean {

    private DataBean data;
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
