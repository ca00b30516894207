/*
 * Carries a zhuanLian item for sharing. Unlike the two BaseData beans, this is a plain class whose
 * three prices are BigDecimal and can therefore be null. When ShareImageDialog receives one, it
 * formats jdPrice through PriceUtils and checks couponPrice for null before comparing it with
 * zero. It shows the discount line only when quota and discount are both positive.
 */
package com.jd.hyt.emergency.share.bean;

import java.math.BigDecimal;

public class ShareZhuanLianBean {
    private String skuId;
    private int skuType;
    private String skuTypeDesc;
    private String  imgUrl;
    private String skuName;
    /**
     * Goes through PriceUtils.formatPrice before display, unlike the raw doubles of the other two
     * beans.
     */
    private BigDecimal jdPrice;
    /**
     * The dialog maps null to -1 before its sign test, so null gets the same outlined tag as zero
     * or a negative amount. A value such as 5.00 compares as 1 with BigDecimal.ZERO and gets the
     * solid tag.
     */
    private BigDecimal couponPrice;
    private BigDecimal estimatedPrice;
    /**
     * Quota and discount must both be greater than 0 for the dialog to make its discount text
     * VISIBLE. For example, quota 100 with discount 0 leaves the text INVISIBLE.
     */
    private double quota;
    private double discount;
    private int skuSource;
    private double rabate;
    /**
     * The dialog never reads this field; its QR image is fetched per shop through loadShopQrCode.
     */
    private String qrCode;
    private String shortUrl;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getSkuType() {
        return skuType;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public BigDecimal getJdPrice() {
        return jdPrice;
    }

    public void setJdPrice(BigDecimal jdPrice) {
        this.jdPrice = jdPrice;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public BigDecimal getEstimatedPrice() {
        return estimatedPrice;
    }

    public void setEstimatedPrice(BigDecimal estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public double getQuota() {
        return quota;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getSkuSource() {
        return skuSource;
    }

    public void setSkuSource(int skuSource) {
        this.skuSource = skuSource;
    }

    public double getRabate() {
        return rabate;
    }

    public void setRabate(double rabate) {
        this.rabate = rabate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getSkuTypeDesc() {
        return skuTypeDesc;
    }

    public void setSkuTypeDesc(String skuTypeDesc) {
        this.skuTypeDesc = skuTypeDesc;
    }
}
