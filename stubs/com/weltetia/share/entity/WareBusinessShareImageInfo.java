// Stand-in for the JD share SDK's goods share-picture content.
package com.weltetia.share.entity;

public class WareBusinessShareImageInfo {
    public String productUrl;
    public int productBg;
    public int appIconRes;
    public String jprice;
    public String priceDes;
    public String shareLanguage;
    public String promotionStr;
    public boolean isCps;
    public String secondPrice;
    public String coupon;
    public boolean markingOff;
}
