package com.jd.hyt.aura.productdetails;

import android.app.Activity;

import com.jd.hyt.mall.ProductDetailActivity;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;

/**
 * Opens the app's own page of a purchasable product (进货商品详情), the page a web page's
 * purchase-goods link opens (ProductDetailActivity type "100").
 */
public class ProductDetailsJump {
    static final String PURCHASE_DETAIL = "100";

    public static void jump(Activity activity, long skuId) {
        ProductDetailActivity.start(activity, PURCHASE_DETAIL, String.valueOf(skuId), "");
    }

    /**
     * The source pair says where the user came from; the product page does not take it.
     */
    public static void jump(Activity activity, long skuId, SourceEntityInfo source) {
        jump(activity, skuId);
    }
}
