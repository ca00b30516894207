/*
 * Holds one goods item as a mutable bean extending BaseData. ShareImageDialog takes an instance in
 * its goods branch and reads only the image URL, name, JD price and coupon price to fill the share
 * card. Prices are primitive doubles, so a price that is never set stays 0.0 rather than null.
 */
package com.jd.hyt.emergency.share.bean;

import com.jd.rx_net_login_lib.net.BaseData;

public class ShareGoodsRNBean extends BaseData {
  private String skuId;
  private int skuType;
  private String skuTypeDesc;
  private String imgUrl;
  private String skuName;
  /**
   * Passed to the price view as a raw double, without the PriceUtils formatting that the zhuanLian
   * bean's BigDecimal price gets.
   */
  private double jdPrice;
  /**
   * bindGoodsData compares this against 0. Only a strictly positive value, e.g. 5.0, selects white
   * text on the solid tag background. 0, a negative value or the unset default selects red text on
   * the outlined background.
   */
  private double couponPrice;
  private double estimatedPrice;
  private int skuSource;
  private int hasPromotion;
  private int hasCoupon;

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

  public double getJdPrice() {
    return jdPrice;
  }

  public void setJdPrice(double jdPrice) {
    this.jdPrice = jdPrice;
  }

  public double getEstimatedPrice() {
    return estimatedPrice;
  }

  public void setEstimatedPrice(double estimatedPrice) {
    this.estimatedPrice = estimatedPrice;
  }

  public int getSkuSource() {
    return skuSource;
  }

  public void setSkuSource(int skuSource) {
    this.skuSource = skuSource;
  }

  public int getHasPromotion() {
    return hasPromotion;
  }

  public void setHasPromotion(int hasPromotion) {
    this.hasPromotion = hasPromotion;
  }

  public int getHasCoupon() {
    return hasCoupon;
  }

  public void setHasCoupon(int hasCoupon) {
    this.hasCoupon = hasCoupon;
  }

  public String getSkuTypeDesc() {
    return skuTypeDesc;
  }

  public void setSkuTypeDesc(String skuTypeDesc) {
    this.skuTypeDesc = skuTypeDesc;
  }

  public double getCouponPrice() {
    return couponPrice;
  }

  public void setCouponPrice(double couponPrice) {
    this.couponPrice = couponPrice;
  }
}
