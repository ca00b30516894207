/*
 * Holds a status code, a message and a list of coupon entries. Every field of a coupon entry has
 * both a getter and a setter, so callers can rewrite an entry in place after it is read. All seven
 * coupon fields are Strings, including the ones named for points, threshold and receive state, so
 * any numeric or yes/no use of them needs parsing.
 */
package com.jd.hyt.bean;

import java.util.List;

public class HomeCouponDataBean {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String exchangePoints;
        private String couponCode;
        private String encryptedKey;
        /**
         * Stored as a String rather than a boolean, so a received-state test must compare text,
         * and null means the value was never set.
         */
        private String isReceive;
        private String pointsLimit;
        private String threshold;
        private String categoryPosition;

        public String getExchangePoints() {
            return exchangePoints;
        }

        /**
         * Setters change only this entry object; any list that holds it sees the change, because
         * the list holds the same object.
         */
        public void setExchangePoints(String exchangePoints) {
            this.exchangePoints = exchangePoints;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getEncryptedKey() {
            return encryptedKey;
        }

        public void setEncryptedKey(String encryptedKey) {
            this.encryptedKey = encryptedKey;
        }

        public String getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(String isReceive) {
            this.isReceive = isReceive;
        }

        public String getPointsLimit() {
            return pointsLimit;
        }

        public void setPointsLimit(String pointsLimit) {
            this.pointsLimit = pointsLimit;
        }

        public String getThreshold() {
            return threshold;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }

        public String getCategoryPosition() {
            return categoryPosition;
        }

        public void setCategoryPosition(String categoryPosition) {
            this.categoryPosition = categoryPosition;
        }
    }
}
