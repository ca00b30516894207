/*
 * Holds a plan under one data object: a name, two text values and a list of shops. Shop entries
 * are serializable and carry an int store id plus String name, amount, phone, address and picture
 * fields. Shop entries can be changed through setters, while the plan object itself is read-only.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class PlanListDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null until parsed, so callers must check for null before iterating.
         */
        private List<ShopListBean> shopList;
        /**
         * These two values are read-only Strings and are not parsed here.
         */
        private String zjh;
        private String ywc;
        private String name;

        public List<ShopListBean> getShopList() {
            return shopList;
        }

        public String getZjh() {
            return zjh;
        }

        public String getYwc() {
            return ywc;
        }

        public String getName() {
            return name;
        }

        /**
         * Serializable and holds only an int and Strings, so a single shop entry can be
         * serialized.
         */
        public static class ShopListBean implements Serializable {

            /**
             * Defaults to 0 when the source leaves it out.
             */
            private int storeId;
            private String name;
            private String tgmv;
            private String phone;
            private String address;
            private String shopaddressdetail;
            private String customerPhone;
            private String doorheaderpic;

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTgmv() {
                return tgmv;
            }

            public void setTgmv(String tgmv) {
                this.tgmv = tgmv;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * The detail address has a getter but no setter.
             */
            public String getShopaddressdetail() {
                return shopaddressdetail;
            }

            /**
             * The customer phone and door-header picture have setters but no getters, so they
             * cannot be read back through this class.
             */
            public void setCustomerPhone(String customerPhone) {
                this.customerPhone = customerPhone;
            }

            public void setDoorheaderpic(String doorheaderpic) {
                this.doorheaderpic = doorheaderpic;
            }
        }
    }
}
