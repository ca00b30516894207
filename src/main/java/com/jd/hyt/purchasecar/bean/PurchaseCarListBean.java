/*
 * One cart entry as parsed from the server: the sku id and its current, minimum and maximum
 * quantities, readable only through getters.
 */
package com.jd.hyt.purchasecar.bean;

public class PurchaseCarListBean {

    private long skuId;
    private int skuMaxNum;
    private int skuMinNum;
    private int skuNum;

    public long getSkuId() {
        return skuId;
    }

    public int getSkuMaxNum() {
        return skuMaxNum;
    }

    public int getSkuMinNum() {
        return skuMinNum;
    }

    public int getSkuNum() {
        return skuNum;
    }
}
