/*
 * Holds an order list under two data levels: OrderListData.getData(), then DataBeanX.getData(),
 * then the order entries. Each entry has the same twenty String fields as
 * OrderDetailData.DataBean, but the two types are separate and nothing here converts one into the
 * other. Entries implement Serializable, so a single order can be serialized.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListData {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Not Serializable itself; only the entries in its list are.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Serializable with String fields only, so a whole entry can be serialized, and as a
         * static nested class it carries no outer instance.
         */
        public static class DataBean implements Serializable {

            /**
             * Every field is a String, so status, fees, prices and counts pass through unparsed
             * and may be null.
             */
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
            private String gmtCreate;
            private String fastMailNumber;

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getContactsMan() {
                return contactsMan;
            }

            public void setContactsMan(String contactsMan) {
                this.contactsMan = contactsMan;
            }

            public String getContactsPhone() {
                return contactsPhone;
            }

            public void setContactsPhone(String contactsPhone) {
                this.contactsPhone = contactsPhone;
            }

            /**
             * The coupon, department and delivery fee fields from here on have setters but no
             * getters, so callers cannot read them back through this class.
             */
            public void setCouponConfigId(String couponConfigId) {
                this.couponConfigId = couponConfigId;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setCouponNo(String couponNo) {
                this.couponNo = couponNo;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public void setDeptId(String deptId) {
                this.deptId = deptId;
            }

            public String getFastMailCompany() {
                return fastMailCompany;
            }

            public void setFastMailCompany(String fastMailCompany) {
                this.fastMailCompany = fastMailCompany;
            }

            public void setFastMailFee(String fastMailFee) {
                this.fastMailFee = fastMailFee;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(String skuPrice) {
                this.skuPrice = skuPrice;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public String getPayPoint() {
                return payPoint;
            }

            public void setPayPoint(String payPoint) {
                this.payPoint = payPoint;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public String getFastMailNumber() {
                return fastMailNumber;
            }

            public void setFastMailNumber(String fastMailNumber) {
                this.fastMailNumber = fastMailNumber;
            }
        }
    }
}
