/*
 * Holds a coupon state reply: a status, a message, and a DataBean of text fields for receive
 * state, points and threshold.
 */
package com.jd.hyt.bean;

public class CouponStateDataBean {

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

        /**
         * All five values, including the point figures, are Strings, so callers must parse them
         * before any arithmetic and must handle null or non-numeric text.
         */
        private String isReceive;
        private String exchangePoints;
        private String pointsLimit;
        private String threshold;
        private String categoryPosition;

        public String getIsReceive() {
            return isReceive;
        }

        public String getExchangePoints() {
            return exchangePoints;
        }

        public String getPointsLimit() {
            return pointsLimit;
        }

        public String getThreshold() {
            return threshold;
        }

        public String getCategoryPosition() {
            return categoryPosition;
        }
    }
}
