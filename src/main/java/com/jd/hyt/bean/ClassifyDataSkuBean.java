/*
 * Holds only an int status, 0 until assigned, with a getter.
 */
package com.jd.hyt.bean;

public class ClassifyDataSkuBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
