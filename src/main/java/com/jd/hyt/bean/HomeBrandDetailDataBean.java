/*
 * Carries a status code and one shop record made of image and text fields plus a list of goods
 * entries. Data only flows out of the private fields through getters, since nothing here sets
 * them. Each goods entry holds a sku, two yes/no flags, an image, a name and a price.
 */
package com.jd.hyt.bean;

import java.util.List;

public class HomeBrandDetailDataBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String shopFigure;
        private String backgroundImage;
        private String shopName;
        private String address;
        private String advertisingSlogan;
        private String activitySlogan;
        /**
         * Stays null until it is assigned from outside this class, and no empty list is created
         * here, so callers of getSkuResps() must check for null before looping.
         */
        private List<SkuRespsBean> skuResps;

        public String getShopFigure() {
            return shopFigure;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getAdvertisingSlogan() {
            return advertisingSlogan;
        }

        public String getActivitySlogan() {
            return activitySlogan;
        }

        public List<SkuRespsBean> getSkuResps() {
            return skuResps;
        }

        public static class SkuRespsBean {

            private String sku;
            private boolean ifPurchase;
            private boolean ifCommission;
            private String imageUrl;
            private String goodsName;
            /**
             * The price is kept as a String, so any arithmetic on it needs parsing by the caller.
             */
            private String stationPrice;

            public String getSku() {
                return sku;
            }

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isIfCommission() {
                return ifCommission;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getStationPrice() {
                return stationPrice;
            }
        }
    }
}
