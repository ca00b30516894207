/*
 * Holds one goods row: sku id, name and image, prices and rebates as BigDecimal, quantity limits,
 * source and type codes, and display flags. The first group of fields has getters and setters, so
 * callers can change collect state, counts or prices on the row itself. Fields from tokenPrice on
 * have getters only, so nothing shown here can set them.
 */
package com.jd.hyt.goods.bean;

import java.math.BigDecimal;
import java.util.List;

public class GoodsBean {

    private String skuId;
    private boolean collect;
    private int productType;
    /**
     * BigDecimal fields are null until set, unlike the int and boolean fields, which start at 0
     * and false, so callers must check them before doing arithmetic.
     */
    private BigDecimal purchasePrice;
    private BigDecimal jdPrice;
    private BigDecimal inRebate;
    private BigDecimal comRebate;
    private BigDecimal rebateSettingValue;
    private int follows;
    private int prodSource;
    /**
     * skuMaxNum, skuNum and skuMinNum are plain ints with no range check here, and each setter
     * stores any value as given.
     */
    private int skuMaxNum;
    private boolean showLayout;
    private String skuImgUrl;
    private String skuName;
    private int skuNum;
    private int skuMinNum;
    /**
     * From this field on there are no setters, so these values can only be read.
     */
    private BigDecimal tokenPrice;
    private int rebateSettingType;
    /**
     * A boxed Integer, so it can be null. Unboxing it into an int then throws a
     * NullPointerException.
     */
    private Integer goodReviewRate;
    private boolean exclusive;
    private boolean discountCoupon;
    private boolean task;
    private boolean promotion;
    private boolean prototype;
    private boolean ladderPrice;
    /**
     * May be null, with no empty-list default.
     */
    private List<String> tagNames;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public BigDecimal getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public BigDecimal getJdPrice() {
        return jdPrice;
    }

    public void setJdPrice(BigDecimal jdPrice) {
        this.jdPrice = jdPrice;
    }

    public BigDecimal getInRebate() {
        return inRebate;
    }

    public void setInRebate(BigDecimal inRebate) {
        this.inRebate = inRebate;
    }

    public BigDecimal getComRebate() {
        return comRebate;
    }

    public void setComRebate(BigDecimal comRebate) {
        this.comRebate = comRebate;
    }

    public BigDecimal getRebateSettingValue() {
        return rebateSettingValue;
    }

    public void setRebateSettingValue(BigDecimal rebateSettingValue) {
        this.rebateSettingValue = rebateSettingValue;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getProdSource() {
        return prodSource;
    }

    public void setProdSource(int prodSource) {
        this.prodSource = prodSource;
    }

    public int getSkuMaxNum() {
        return skuMaxNum;
    }

    public void setSkuMaxNum(int skuMaxNum) {
        this.skuMaxNum = skuMaxNum;
    }

    public boolean isShowLayout() {
        return showLayout;
    }

    public void setShowLayout(boolean showLayout) {
        this.showLayout = showLayout;
    }

    public String getSkuImgUrl() {
        return skuImgUrl;
    }

    public void setSkuImgUrl(String skuImgUrl) {
        this.skuImgUrl = skuImgUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public int getSkuMinNum() {
        return skuMinNum;
    }

    public void setSkuMinNum(int skuMinNum) {
        this.skuMinNum = skuMinNum;
    }

    public BigDecimal getTokenPrice() {
        return tokenPrice;
    }

    public int getRebateSettingType() {
        return rebateSettingType;
    }

    public Integer getGoodReviewRate() {
        return goodReviewRate;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isDiscountCoupon() {
        return discountCoupon;
    }

    public boolean isTask() {
        return task;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public boolean isPrototype() {
        return prototype;
    }

    public boolean isLadderPrice() {
        return ladderPrice;
    }

    public List<String> getTagNames() {
        return tagNames;
    }
}
