/*
 * Holds a status code, a message and a flat list of goods entries. Each entry has a sku; three
 * booleans for purchase, collect and commission; and strings for image, name, prices, rebates,
 * follows, review rate and source. Only getters exist, so fields keep their defaults until they
 * are filled from outside.
 */
package com.jd.hyt.bean;

import java.util.List;

public class IntegalSkuListData {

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

        private String sku;
        /**
         * Primitive booleans, so a missing value reads as false rather than null.
         */
        private boolean ifPurchase;
        private String imageUrl;
        private String goodsName;
        /**
         * Prices, rebates and rates are all Strings, so callers must parse them for sorting or
         * math and must handle null.
         */
        private String stationPrice;
        private boolean collect;
        private String nowPrice;
        private String inRebate;
        private String comRebate;
        private String follows;
        private String goodReviewRate;
        private boolean ifCommission;
        private String prodSource;

        public String getSku() {
            return sku;
        }

        public boolean isIfPurchase() {
            return ifPurchase;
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

        public boolean isCollect() {
            return collect;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public String getInRebate() {
            return inRebate;
        }

        public String getComRebate() {
            return comRebate;
        }

        public String getFollows() {
            return follows;
        }

        public String getGoodReviewRate() {
            return goodReviewRate;
        }

        public boolean isIfCommission() {
            return ifCommission;
        }

        public String getProdSource() {
            return prodSource;
        }
    }
}
