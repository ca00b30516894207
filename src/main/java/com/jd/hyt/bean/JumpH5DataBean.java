/*
 * Holds one goods entry with no wrapper: sku, image, name and price strings plus purchase and
 * commission booleans, the same six fields as the banner record in HomeBannerModel.
 */
package com.jd.hyt.bean;

public class JumpH5DataBean {

    private boolean ifPurchase;
    private String sku;
    private boolean ifCommission;
    private String stationPrice;
    private String imageUrl;
    private String goodsName;

    public boolean isIfPurchase() {
        return ifPurchase;
    }

    public String getSku() {
        return sku;
    }

    public boolean isIfCommission() {
        return ifCommission;
    }

    public String getStationPrice() {
        return stationPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
