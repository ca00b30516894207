/*
 * Response with a status code and one data object holding push content text.
 */
package com.jd.hyt.bean;

public class MsgTextDataBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String pushContent;

        public String getPushContent() {
            return pushContent;
        }
    }
}
