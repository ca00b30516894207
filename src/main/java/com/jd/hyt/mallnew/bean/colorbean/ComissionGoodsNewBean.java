/*
 * Carries one goods entry of the newer commission list: image address, prices, pool type, coupon
 * flag and amount, quota, discount, name and sku id. It is read-only through getters.
 */
package com.jd.hyt.mallnew.bean.colorbean;

import java.io.Serializable;

public class ComissionGoodsNewBean {

    public static class DataListBean implements Serializable {

        private String imageUrl;
        /**
         * The price and the coupon price are strings, so any number formatting comes with the
         * answer. Quota and discount are doubles that default to 0.0 when absent.
         */
        private String jdPrice;
        private int poolType;
        /**
         * hasCoupon is an int, not a boolean, and its values are not interpreted here.
         */
        private int hasCoupon;
        private String couponPrice;
        private double quota;
        private double discount;
        private String skuName;
        private String skuId;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJdPrice() {
            return jdPrice;
        }

        public int getPoolType() {
            return poolType;
        }

        public int getHasCoupon() {
            return hasCoupon;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public double getQuota() {
            return quota;
        }

        public double getDiscount() {
            return discount;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuId() {
            return skuId;
        }
    }
}
