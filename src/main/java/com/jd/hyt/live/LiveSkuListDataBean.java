/*
 * Answer holding a list of live-room goods rows. Every value in a row except the two flags is a
 * String, including prices, rates, rebates, follows and category ids, so a caller that needs
 * numbers must parse them and handle empty or malformed text. Both classes have getters only, so
 * the values can only be read.
 */
package com.jd.hyt.live;

import java.util.List;

public class LiveSkuListDataBean {

    /**
     * May be null when the answer has no data, with no empty-list default.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Rates and rebates are kept as text, so no rounding or unit conversion happens here.
         */
        private String comProfitRate;
        private String comRebate;
        private String comRebateSettingType;
        private String cornerMark;
        private String firstCategory;
        private String follows;
        private String goodsName;
        private String goodReviewRate;
        private boolean ifCommission;
        /**
         * ifCommission and ifPurchase are the only typed fields, and they read false when absent.
         */
        private boolean ifPurchase;
        private String imageUrl;
        private String inExclusive;
        private String inProfitRate;
        /**
         * nowPrice and stationPrice are two separate price strings, and neither is derived from
         * the other here.
         */
        private String nowPrice;
        private String prodSource;
        private String secondCategory;
        private String sku;
        private String stationPrice;
        private String thirdCategory;

        public String getComProfitRate() {
            return comProfitRate;
        }

        public String getComRebate() {
            return comRebate;
        }

        public String getComRebateSettingType() {
            return comRebateSettingType;
        }

        public String getCornerMark() {
            return cornerMark;
        }

        public String getFirstCategory() {
            return firstCategory;
        }

        public String getFollows() {
            return follows;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodReviewRate() {
            return goodReviewRate;
        }

        public boolean isIfCommission() {
            return ifCommission;
        }

        public boolean isIfPurchase() {
            return ifPurchase;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getInExclusive() {
            return inExclusive;
        }

        public String getInProfitRate() {
            return inProfitRate;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public String getProdSource() {
            return prodSource;
        }

        public String getSecondCategory() {
            return secondCategory;
        }

        public String getSku() {
            return sku;
        }

        public String getStationPrice() {
            return stationPrice;
        }

        public String getThirdCategory() {
            return thirdCategory;
        }
    }
}
