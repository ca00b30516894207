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
    //删除商品后收起该商品的数量栏：删除后的进货车应答
    public static final String TYPE_CLOSE = SERVICE_DELETE_SKU;
}
