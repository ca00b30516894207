/*
 * Search results: a message plus a DataBeanX that wraps the list of DataBean goods. Each good
 * mixes reply fields (ids, names, prices and rebates as strings; purchase, commission and
 * exclusive flags) with five fields that have setters: the two quantity bounds, the current
 * quantity, layout visibility and the collect flag. Screens can change those five on the held item
 * in place, without building a new bean.
 */
package com.jd.hyt.bean;

import java.util.List;

public class SearchDataBean {

    private DataBeanX data;
    private String msg;

    public DataBeanX getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Nothing in this class ties skuMaxNum, skuMinNum and skuNum together; each setter
             * stores its int unchecked, so any range among them must be kept by callers.
             */
            private int skuMaxNum;
            private String skuId;
            private int skuMinNum;
            private int skuNum;
            /**
             * Both flags are plain booleans that are false when unset, and their setters let a
             * screen flip them on the item it already holds.
             */
            private boolean showLayout;
            private boolean collect;
            private String schemeNo;
            private String skuRule;
            private boolean ifPurchase;
            /**
             * Prices, rebates, follows, the review rate and the presale figures are all strings,
             * so sorting or arithmetic on them needs parsing, with null or non-numeric values
             * handled at that point.
             */
            private String wjPurchasePrice;
            private String jdPrice;
            private String inRebate;
            private String comRebate;
            private boolean ifCommission;
            private String imageUrl;
            private String skuName;
            private String follows;
            private String goodReviewRate;
            private String preSales;
            private String preSaleProfit;
            private String preSalePrice;
            private String prodSource;
            private boolean inExclusive;

            public int getSkuMaxNum() {
                return skuMaxNum;
            }

            /**
             * Stores the value as given, with no check against skuMinNum or skuNum.
             */
            public void setSkuMaxNum(int skuMaxNum) {
                this.skuMaxNum = skuMaxNum;
            }

            public String getSkuId() {
                return skuId;
            }

            public int getSkuMinNum() {
                return skuMinNum;
            }

            public void setSkuMinNum(int skuMinNum) {
                this.skuMinNum = skuMinNum;
            }

            public int getSkuNum() {
                return skuNum;
            }

            /**
             * Overwrites the quantity directly; a value below skuMinNum or above skuMaxNum is
             * accepted as is.
             */
            public void setSkuNum(int skuNum) {
                this.skuNum = skuNum;
            }

            public boolean isShowLayout() {
                return showLayout;
            }

            public void setShowLayout(boolean showLayout) {
                this.showLayout = showLayout;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public String getSchemeNo() {
                return schemeNo;
            }

            public String getSkuRule() {
                return skuRule;
            }

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public String getWjPurchasePrice() {
                return wjPurchasePrice;
            }

            public String getJdPrice() {
                return jdPrice;
            }

            public String getInRebate() {
                return inRebate;
            }

            public String getComRebate() {
                return comRebate;
            }

            public boolean isIfCommission() {
                return ifCommission;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getFollows() {
                return follows;
            }

            public String getGoodReviewRate() {
                return goodReviewRate;
            }

            public String getPreSales() {
                return preSales;
            }

            public String getPreSaleProfit() {
                return preSaleProfit;
            }

            public String getPreSalePrice() {
                return preSalePrice;
            }

            public String getProdSource() {
                return prodSource;
            }

            public boolean isInExclusive() {
                return inExclusive;
            }
        }
    }
}
