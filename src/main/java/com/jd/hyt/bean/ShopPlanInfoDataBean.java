/*
 * A shop plan's details as one DataBean: customer manager and phone, merchant name, store id,
 * contacts and shop address, all strings with getters only.
 */
package com.jd.hyt.bean;

public class ShopPlanInfoDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String customerManager;
        private String customerPhone;
        private String merchantname;
        /**
         * storeId is a string, not a number, so it is compared and passed on as text.
         */
        private String storeId;
        private String contacts;
        private String shopaddressdetail;

        public String getCustomerManager() {
            return customerManager;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getMerchantname() {
            return merchantname;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getContacts() {
            return contacts;
        }

        public String getShopaddressdetail() {
            return shopaddressdetail;
        }
    }
}
