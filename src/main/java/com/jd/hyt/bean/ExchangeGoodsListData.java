/*
 * Models a goods list reply: a status, a message and a list of DataBean items, each with point
 * values, limits, name, photo, price, description, SKU and remaining count. Unlike the outer
 * class, DataBean is Serializable and has setters for every field except address, so an item can
 * be built or edited and passed on by itself.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeGoodsListData {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean is Serializable; the outer class is not, so serialize items one at a time
     * rather than the whole reply.
     */
    public static class DataBean implements Serializable {

        /**
         * The accessors for mIntegralNumber are getmIntegralNumber and setmIntegralNumber, keeping
         * the lowercase m after get and set.
         */
        private String mIntegralNumber;
        private String limitNum;
        /**
         * Numeric values such as point, price, totalPoint and residue are Strings; parse them
         * before comparing, since text order differs from number order, for example "9" sorts
         * after "10".
         */
        private String point;
        private String goodsNumber;
        private String photoUrl;
        private String goodName;
        private String exchanged;
        private String price;
        private String goodDesc;
        /**
         * address has a getter but no setter, so an item built by hand keeps address null.
         */
        private String address;
        private String totalPoint;
        private String sku;
        private String residue;

        public String getmIntegralNumber() {
            return mIntegralNumber;
        }

        public void setmIntegralNumber(String mIntegralNumber) {
            this.mIntegralNumber = mIntegralNumber;
        }

        public String getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(String limitNum) {
            this.limitNum = limitNum;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(String goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getExchanged() {
            return exchanged;
        }

        public void setExchanged(String exchanged) {
            this.exchanged = exchanged;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoodDesc() {
            return goodDesc;
        }

        public void setGoodDesc(String goodDesc) {
            this.goodDesc = goodDesc;
        }

        public String getAddress() {
            return address;
        }

        public String getTotalPoint() {
            return totalPoint;
        }

        public void setTotalPoint(String totalPoint) {
            this.totalPoint = totalPoint;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getResidue() {
            return residue;
        }

        public void setResidue(String residue) {
            this.residue = residue;
        }
    }
}
