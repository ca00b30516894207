/*
 * Holds a status code and a list of category groups, each with display, cid and name strings and
 * its own list of goods entries. Each goods entry carries image, name, price, rebate, follows and
 * source strings, plus two booleans. Only getters exist, so every field keeps its Java default
 * (null, 0 or false) until it is filled from outside.
 */
package com.jd.hyt.bean;

import java.util.List;

public class IndexQueryDetailsDataBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * display is a String, so whatever rule it carries is read as text by callers, and it is
         * null when absent.
         */
        private String display;
        private String cid;
        private String name;
        /**
         * May be null for a group, since nothing here creates a list, so callers must check it
         * before indexing.
         */
        private List<GoodsBean> goods;

        public String getDisplay() {
            return display;
        }

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private String imageUrl;
            private String goodsName;
            /**
             * Primitive booleans, so a missing value reads as false and is never null.
             */
            private boolean ifPurchase;
            private boolean collect;
            /**
             * nowPrice and stationPrice are two separate String prices, and nothing here computes
             * any relation between them.
             */
            private String nowPrice;
            private String stationPrice;
            private String inRebate;
            private String comRebate;
            private String comProfitRate;
            private String follows;
            private String prodSource;
            private String sku;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isCollect() {
                return collect;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public String getStationPrice() {
                return stationPrice;
            }

            public String getInRebate() {
                return inRebate;
            }

            public String getComRebate() {
                return comRebate;
            }

            public String getComProfitRate() {
                return comProfitRate;
            }

            public String getFollows() {
                return follows;
            }

            public String getProdSource() {
                return prodSource;
            }

            public String getSku() {
                return sku;
            }
        }
    }
}
