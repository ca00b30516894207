package com.jd.hyt.purchasecar.mvp;

/**
 * Service codes PurchaseCarPresenter hands back with a cart answer, so a screen can tell which
 * cart action the answer follows.
 */
public class PurchaseCarConstants {
    //查询进货车
    public static final String SERVICE_QUERY_CART = "query_cart";
    //删除商品后刷新进货车
    public static final String SERVICE_DELETE_SKU = "delete_sku";
}
