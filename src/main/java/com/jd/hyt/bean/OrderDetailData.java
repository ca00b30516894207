/*
 * Holds one order's details under a single data object. It has twenty String fields covering
 * status, address, contact, coupon, delivery, price, product and time, and each has a getter only.
 */
package com.jd.hyt.bean;

public class OrderDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is read-only and a String, including fees, prices and points, so callers parse
     * any numbers themselves and must allow for null.
     */
    public static class DataBean {

        private String orderStatus;
        private String address;
        private String contactsMan;
        private String contactsPhone;
        private String couponConfigId;
        private String couponName;
        private String couponNo;
        private String couponType;
        private String deptId;
        private String fastMailCompany;
        private String fastMailFee;
        private String skuPrice;
        private String photoUrl;
        private String payPoint;
        private String orderNum;
        private String skuName;
        private String skuId;
        private String orderNo;
        /**
         * The creation time is kept as raw text, with no date parsing in this class.
         */
        private String gmtCreate;
        private String fastMailNumber;

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getAddress() {
            return address;
        }

        public String getContactsMan() {
            return contactsMan;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public String getCouponConfigId() {
            return couponConfigId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getFastMailCompany() {
            return fastMailCompany;
        }

        public String getFastMailFee() {
            return fastMailFee;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getPayPoint() {
            return payPoint;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getFastMailNumber() {
            return fastMailNumber;
        }
    }
}
