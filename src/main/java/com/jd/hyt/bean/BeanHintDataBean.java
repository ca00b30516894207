/*
 * Holds an int status and a data object with three String values (a rate, a number and a count of
 * times) that callers must parse before use.
 */
package com.jd.hyt.bean;

public class BeanHintDataBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pointToBeanRate;
        private String canExchangeBeanNum;
        private String canExchangeBeanTimes;

        public String getPointToBeanRate() {
            return pointToBeanRate;
        }

        public String getCanExchangeBeanNum() {
            return canExchangeBeanNum;
        }

        public String getCanExchangeBeanTimes() {
            return canExchangeBeanTimes;
        }
    }
}
