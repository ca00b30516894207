/*
 * Response with a status code, a message and a list of goods entries. Each entry is read-only
 * except its collected flag, which callers can toggle through setCollect.
 */
package com.jd.hyt.bean;

import java.util.List;

public class MsgSkuListDataBean {

    private List<DataBean> data;
    private String msg;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Holds one goods entry; all prices, rebates and counts are Strings passed through without
     * parsing.
     */
    public static class DataBean {

        /**
         * The only field with a setter, so callers can change the collected state without
         * refetching the list.
         */
        private boolean collect;
        private String sku;
        /**
         * These flags default to false when the source leaves them out.
         */
        private boolean ifPurchase;
        private boolean ifCommission;
        private String imageUrl;
        private String goodsName;
        private String stationPrice;
        private String nowPrice;
        private String inRebate;
        private String comRebate;
        private String follows;
        private String goodReviewRate;
        private String prodSource;

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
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

        public String getImageUrl() {
            return imageUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getStationPrice() {
            return stationPrice;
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

        public String getProdSource() {
            return prodSource;
        }
    }
}
