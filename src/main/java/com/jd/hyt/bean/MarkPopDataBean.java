/*
 * Wraps one data object whose only value is an activity image address.
 */
package com.jd.hyt.bean;

public class MarkPopDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String actImg;

        public String getActImg() {
            return actImg;
        }
    }
}
