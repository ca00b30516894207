/*
 * Pairs an image string with a position index; pos is 0 by default.
 */
package com.jd.hyt.bean;

public class SeclectPhoneBean {

    private String imgsBean;
    private int pos;

    public String getImgsBean() {
        return imgsBean;
    }

    public int getPos() {
        return pos;
    }
}
