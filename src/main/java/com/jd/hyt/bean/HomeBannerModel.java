/*
 * Nests a serializable banner record inside an otherwise empty outer class, so the outer type
 * serves only to group it.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class HomeBannerModel {

    /**
     * Implements Serializable so a banner entry can be written out whole; its fields are only
     * Strings and booleans, and both of those types can be serialized.
     */
    public static class DataBean implements Serializable {

        private String imageUrl;
        private String activityType;
        private String linkUrl;
        private String sku;
        private boolean ifPurchase;
        private boolean ifCommission;
        private String goodsName;
        private String stationPrice;
        private String imageName;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getSku() {
            return sku;
        }

        public boolean isIfPurchase() {
            return ifPurchase;
        }

        public boolean isIfCommission() {
            return ifCommission;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getStationPrice() {
            return stationPrice;
        }

        public String getImageName() {
            return imageName;
        }
    }
}
