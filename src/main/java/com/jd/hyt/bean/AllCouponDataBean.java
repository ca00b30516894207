/*
 * Holds a status, a message and a list of coupon groups; each group has a column string and its
 * coupons. Coupon fields are all Strings, including points and threshold values, so callers must
 * parse them before any arithmetic.
 */
package com.jd.hyt.bean;

import java.util.ArrayList;
import java.util.List;

public class AllCouponDataBean {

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
         * Typed as ArrayList rather than List, so callers get the concrete list directly.
         */
        private ArrayList<CouponListBean> couponList;
        private String couponColumn;

        public ArrayList<CouponListBean> getCouponList() {
            return couponList;
        }

        public String getCouponColumn() {
            return couponColumn;
        }

        public static class CouponListBean {

            /**
             * A String, not a boolean; code testing it must match its exact text. It is the only
             * coupon field with a setter, so a caller can change it locally.
             */
            private String isReceive;
            private String pointsLimit;
            private String threshold;
            private String categoryPosition;
            private String exchangePoints;
            private String couponCode;
            private String encryptedKey;

            public String getIsReceive() {
                return isReceive;
            }

            public void setIsReceive(String isReceive) {
                this.isReceive = isReceive;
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

            public String getExchangePoints() {
                return exchangePoints;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getEncryptedKey() {
                return encryptedKey;
            }
        }
    }
}
