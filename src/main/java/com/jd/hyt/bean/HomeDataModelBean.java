/*
 * Holds one page of activity data: a status code, a message, and a record with a goods list, a
 * remaining-time value, an id and an activity type. All three levels implement Serializable, so
 * the whole tree can be serialized as one object. Every value is read through getters only, and
 * fields keep Java defaults until they are filled from outside.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataModelBean implements Serializable {

    private DataBean data;
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {

        /**
         * Declared as ArrayList, which is serializable, rather than List. The getter hands out
         * this same list object, not a copy, so changes a caller makes show up here.
         */
        private ArrayList<GoodsListBean> goodsList;
        /**
         * A long, unlike the int id and type beside it; this class does not fix its unit.
         */
        private long remainingTime;
        private int id;
        private int actType;

        public ArrayList<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public long getRemainingTime() {
            return remainingTime;
        }

        public int getId() {
            return id;
        }

        public int getActType() {
            return actType;
        }

        public static class GoodsListBean implements Serializable {

            private String imageUrl;
            private String sku;
            private boolean ifPurchase;
            private boolean ifCommission;
            private String goodsName;
            private String stationPrice;
            /**
             * Prices, rebates and rates are Strings, so display code can show them unchanged but
             * must parse them before doing math; null means absent.
             */
            private String nowPrice;
            private String cornerMark;
            private String inRebate;
            private String comProfitRate;
            private String comRebate;
            /**
             * Unlike the String fields around it, preSales and skuNum are ints, so a missing value
             * reads as 0 rather than null.
             */
            private int preSales;
            private String preSalePrice;
            private String preSaleProfit;
            private int skuNum;
            /**
             * A primitive boolean with no setter here, so it stays false unless it is set from
             * outside.
             */
            private boolean showLayout;

            public String getImageUrl() {
                return imageUrl;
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

            public String getNowPrice() {
                return nowPrice;
            }

            public String getCornerMark() {
                return cornerMark;
            }

            public String getInRebate() {
                return inRebate;
            }

            public String getComProfitRate() {
                return comProfitRate;
            }

            public String getComRebate() {
                return comRebate;
            }

            public int getPreSales() {
                return preSales;
            }

            public String getPreSalePrice() {
                return preSalePrice;
            }

            public String getPreSaleProfit() {
                return preSaleProfit;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public boolean isShowLayout() {
                return showLayout;
            }
        }
    }
}
