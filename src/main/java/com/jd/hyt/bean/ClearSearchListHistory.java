/*
 * Holds one boolean result, false unless assigned; it is read-only.
 */
package com.jd.hyt.bean;

public class ClearSearchListHistory {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
