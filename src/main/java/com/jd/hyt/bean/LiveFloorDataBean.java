/*
 * Holds live-room floor data in four static nested levels: DataBeanX, then DataBean holding one
 * LiveBean, then that bean's list of SkuInfoListBean goods entries. The three inner levels
 * implement Serializable and the two outer ones do not. Because every level is a static nested
 * class, any level can be built and serialized without an instance of the classes around it. The
 * live room's text and image fields can be read but not set through public methods, while the
 * goods entries can be set but not read back.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class LiveFloorDataBean {

    /**
     * Declares no fields, so it only groups the DataBean type under it.
     */
    public static class DataBeanX {

        /**
         * Wraps the single LiveBean and can be serialized on its own, since being a static nested
         * class it keeps no reference to an enclosing object.
         */
        public static class DataBean implements Serializable {

            /**
             * Stays null until setLive is called or a field-writing deserializer fills it.
             */
            private LiveBean live;

            public LiveBean getLive() {
                return live;
            }

            public void setLive(LiveBean live) {
                this.live = live;
            }

            /**
             * Describes one live room: its text and image fields and the goods list shown with it.
             */
            public static class LiveBean implements Serializable {

                /**
                 * Serializing the enclosing bean also needs the List implementation stored here to
                 * be serializable; a null list serializes as null.
                 */
                private List<SkuInfoListBean> skuInfoList;
                /**
                 * These four fields have getters but no setters, so they can only be filled from
                 * inside this class or by a reflective writer such as a JSON parser.
                 */
                private String imgurl;
                private String title;
                private String nickName;
                private String headImg;

                public List<SkuInfoListBean> getSkuInfoList() {
                    return skuInfoList;
                }

                public void setSkuInfoList(List<SkuInfoListBean> skuInfoList) {
                    this.skuInfoList = skuInfoList;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getTitle() {
                    return title;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getHeadImg() {
                    return headImg;
                }

                /**
                 * One goods entry; its fields are written through setters only, and Java
                 * serialization still writes them because it copies private fields.
                 */
                public static class SkuInfoListBean implements Serializable {

                    /**
                     * Prices, rates and counts are kept as Strings, so no number parsing or
                     * rounding happens in this class.
                     */
                    private String comProfitRate;
                    private String comRebate;
                    private String comRebateSettingType;
                    private String cornerMark;
                    private String firstCategory;
                    private String follows;
                    private String goodsName;
                    private String goodReviewRate;
                    /**
                     * Both flags default to false until a setter or a parser assigns them.
                     */
                    private boolean ifCommission;
                    private boolean ifPurchase;
                    private String imageUrl;
                    private String inExclusive;
                    private String inProfitRate;
                    private String nowPrice;
                    private String prodSource;
                    private String secondCategory;
                    private String sku;
                    private String stationPrice;
                    private String thirdCategory;

                    public void setComProfitRate(String comProfitRate) {
                        this.comProfitRate = comProfitRate;
                    }

                    public void setComRebate(String comRebate) {
                        this.comRebate = comRebate;
                    }

                    public void setComRebateSettingType(String comRebateSettingType) {
                        this.comRebateSettingType = comRebateSettingType;
                    }

                    public void setCornerMark(String cornerMark) {
                        this.cornerMark = cornerMark;
                    }

                    public void setFirstCategory(String firstCategory) {
                        this.firstCategory = firstCategory;
                    }

                    public void setFollows(String follows) {
                        this.follows = follows;
                    }

                    public void setGoodsName(String goodsName) {
                        this.goodsName = goodsName;
                    }

                    public void setGoodReviewRate(String goodReviewRate) {
                        this.goodReviewRate = goodReviewRate;
                    }

                    public void setIfCommission(boolean ifCommission) {
                        this.ifCommission = ifCommission;
                    }

                    public void setIfPurchase(boolean ifPurchase) {
                        this.ifPurchase = ifPurchase;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }

                    public void setInExclusive(String inExclusive) {
                        this.inExclusive = inExclusive;
                    }

                    public void setInProfitRate(String inProfitRate) {
                        this.inProfitRate = inProfitRate;
                    }

                    public void setNowPrice(String nowPrice) {
                        this.nowPrice = nowPrice;
                    }

                    public void setProdSource(String prodSource) {
                        this.prodSource = prodSource;
                    }

                    public void setSecondCategory(String secondCategory) {
                        this.secondCategory = secondCategory;
                    }

                    public void setSku(String sku) {
                        this.sku = sku;
                    }

                    public void setStationPrice(String stationPrice) {
                        this.stationPrice = stationPrice;
                    }

                    public void setThirdCategory(String thirdCategory) {
                        this.thirdCategory = thirdCategory;
                    }
                }
            }
        }
    }
}
