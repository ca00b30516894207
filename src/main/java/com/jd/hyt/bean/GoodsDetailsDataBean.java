/*
 * Holds one goods detail reply: a status, a message and a DataBean with photo, exchanged,
 * description, name, limit, point, price, SKU and remaining count. It shares these field names
 * with ExchangeGoodsListData.DataBean but lacks that type's setters, its Serializable marker and
 * its mIntegralNumber, goodsNumber, address and totalPoint fields, so one type cannot stand in for
 * the other.
 */
package com.jd.hyt.bean;

public class GoodsDetailsDataBean {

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

    public static class DataBean {

        private String photoUrl;
        private String exchanged;
        private String goodDesc;
        private String goodName;
        private String limitNum;
        /**
         * point and price are Strings, so parse them before arithmetic.
         */
        private String point;
        private String price;
        private String sku;
        private String residue;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getExchanged() {
            return exchanged;
        }

        public String getGoodDesc() {
            return goodDesc;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getLimitNum() {
            return limitNum;
        }

        public String getPoint() {
            return point;
        }

        public String getPrice() {
            return price;
        }

        public String getSku() {
            return sku;
        }

        public String getResidue() {
            return residue;
        }
    }
}
