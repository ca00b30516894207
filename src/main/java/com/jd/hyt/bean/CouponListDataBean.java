/*
 * Models a coupon list reply: a status and a message at the top, then a DataBean holding the
 * coupon list, a put id and a crStyle value, with one CouponListBean per coupon. Only isReceive
 * can change after filling, through its setter, so callers can update a single coupon in place;
 * all other fields are read-only.
 */
package com.jd.hyt.bean;

import java.util.List;

public class CouponListDataBean {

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

        private List<CouponListBean> couponList;
        /**
         * couponPutId is a long, so it holds ids beyond the int range.
         */
        private long couponPutId;
        /**
         * crStyle appears at the list level and again in each coupon; these are separate fields,
         * and neither is copied to the other here.
         */
        private int crStyle;

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public long getCouponPutId() {
            return couponPutId;
        }

        public int getCrStyle() {
            return crStyle;
        }

        public static class CouponListBean {

            private String ckey;
            private String cname;
            private String cpCode;
            /**
             * isReceive is an int while receiveStatus is a String; they are stored independently,
             * and setIsReceive leaves receiveStatus unchanged.
             */
            private int isReceive;
            private String quota;
            private String tagLocation;
            private String userCondition;
            private String crColumn;
            private int crBackdrop;
            private int crStyle;
            private String receiveStatus;

            public String getCkey() {
                return ckey;
            }

            public String getCname() {
                return cname;
            }

            public String getCpCode() {
                return cpCode;
            }

            public int getIsReceive() {
                return isReceive;
            }

            public void setIsReceive(int isReceive) {
                this.isReceive = isReceive;
            }

            public String getQuota() {
                return quota;
            }

            public String getTagLocation() {
                return tagLocation;
            }

            public String getUserCondition() {
                return userCondition;
            }

            public String getCrColumn() {
                return crColumn;
            }

            public int getCrBackdrop() {
                return crBackdrop;
            }

            public int getCrStyle() {
                return crStyle;
            }

            public String getReceiveStatus() {
                return receiveStatus;
            }
        }
    }
}
