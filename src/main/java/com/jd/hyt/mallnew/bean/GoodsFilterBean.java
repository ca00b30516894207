/*
 * Holds the filter that a goods list search runs with: keyword, three category levels, purchase
 * type, source, brand, price range and several flags. It is Serializable, so a whole filter can be
 * passed between screens in an Intent. Some fields have both a getter and a setter.
 * thirdCategoryName, brandName, homeQuickEntry, homeId, exclusive, isNew, hot, discountCoupon and
 * tagIds have only getters, so they keep their defaults (null, false or 0) unless reflection sets
 * them.
 */
package com.jd.hyt.mallnew.bean;

import java.io.Serializable;

public class GoodsFilterBean implements Serializable {

    /**
     * The keyword is null until set, and setKeyword stores the value as given, an empty string
     * included.
     */
    private String keyword;
    private boolean demandJump;
    private boolean hide;
    private String firstCategoryId;
    private String secondCategoryId;
    private String thirdCategoryId;
    /**
     * The int fields default to 0 when never set, so a fresh filter reports purchase type 0 and
     * source 0.
     */
    private int purchaseType;
    private String thirdCategoryName;
    private int prodSource;
    private String brandId;
    /**
     * Both price bounds are primitive doubles that default to 0.0, so a filter with no range set
     * has floor 0 and high 0. The setters store any value, including a floor above the high price.
     */
    private double floorPrice;
    private double highPrice;
    private String brandName;
    private boolean homeQuickEntry;
    /**
     * homeId is a long that defaults to 0 when the field is never filled.
     */
    private long homeId;
    private boolean exclusive;
    /**
     * This field is named isNew and its getter is also isNew(). The other flags drop the is prefix
     * on their fields, which matters to field-name-based serializers.
     */
    private boolean isNew;
    private boolean hot;
    private boolean discountCoupon;
    /**
     * tagIds is a single string, not a list. How several ids are joined is not shown here.
     */
    private String tagIds;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isDemandJump() {
        return demandJump;
    }

    public void setDemandJump(boolean demandJump) {
        this.demandJump = demandJump;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getThirdCategoryId() {
        return thirdCategoryId;
    }

    public void setThirdCategoryId(String thirdCategoryId) {
        this.thirdCategoryId = thirdCategoryId;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getThirdCategoryName() {
        return thirdCategoryName;
    }

    public int getProdSource() {
        return prodSource;
    }

    public void setProdSource(int prodSource) {
        this.prodSource = prodSource;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public boolean isHomeQuickEntry() {
        return homeQuickEntry;
    }

    public long getHomeId() {
        return homeId;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isDiscountCoupon() {
        return discountCoupon;
    }

    public String getTagIds() {
        return tagIds;
    }
}
