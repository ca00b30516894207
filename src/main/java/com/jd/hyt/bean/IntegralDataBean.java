/*
 * Holds a string and an int type, both fixed at construction; it is serializable and has no
 * setters.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class IntegralDataBean implements Serializable {

    private String str;
    private int type;

    public IntegralDataBean(String str, int type) {
        this.str = str;
        this.type = type;
    }

    public String getStr() {
        return str;
    }

    public int getType() {
        return type;
    }
}
