/*
 * Holds an int status and a list of boxed Long values, both read-only.
 */
package com.jd.hyt.bean;

import java.util.ArrayList;

public class AllCollectDataBean {

    private int status;
    private ArrayList<Long> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<Long> getData() {
        return data;
    }
}
