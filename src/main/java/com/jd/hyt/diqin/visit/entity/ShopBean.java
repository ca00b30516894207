/*
 * Shop record with getters only: name, owner, phone, address, two int flags and the shop id.
 * MapShopParam uses the id to tell shops apart.
 */
package com.jd.hyt.diqin.visit.entity;

public class ShopBean {

    private String shopName;
    private String bossName;
    private String mobile;
    private String address;
    /**
     * The int fields read 0 whenever they were never set, since Java gives int fields a default of
     * 0.
     */
    private int isWhiteListStore;
    private int storeStatus;
    private String shopId;

    public String getShopName() {
        return shopName;
    }

    public String getBossName() {
        return bossName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getIsWhiteListStore() {
        return isWhiteListStore;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public String getShopId() {
        return shopId;
    }
}
