/*
 * Holds a status, a message and a list of DataBean rows, each pairing a beanNum with a pointNum as
 * Strings.
 */
package com.jd.hyt.bean;

import java.util.List;

public class ExchangeConfigDataBean {

    private List<DataBean> data;
    private int status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * Both numbers are text, so parse them before any arithmetic.
         */
        private String beanNum;
        private String pointNum;

        public String getBeanNum() {
            return beanNum;
        }

        public String getPointNum() {
            return pointNum;
        }
    }
}
