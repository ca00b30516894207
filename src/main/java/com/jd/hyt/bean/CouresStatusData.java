/*
 * Holds a status, a message and a DataBean whose single String isStudy is the only payload;
 * everything is read-only.
 */
package com.jd.hyt.bean;

public class CouresStatusData {

    private DataBean data;
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String isStudy;

        public String getIsStudy() {
            return isStudy;
        }
    }
}
