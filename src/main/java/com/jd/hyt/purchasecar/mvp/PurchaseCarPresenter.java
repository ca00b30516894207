package com.jd.hyt.purchasecar.mvp;

import android.app.Activity;

import com.jd.hyt.bean.CartPurchaseModel;
import com.jd.hyt.bean.ManySkuLikeListDataBean;
import com.jd.hyt.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.jd.hyt.purchasecar.bean.PurchaseCarServerBean;

/**
 * The purchase cart (进货车) of a goods screen, reported through {@link PurchaseCarCallback}.
 * Answers about the cart list carry the service code of the action that asked for it
 * ({@link PurchaseCarConstants}).
 */
public class PurchaseCarPresenter {
    static final String NO_SERVICE = "进货车服务暂不可用";

    private PurchaseCarCallback callback;

    public interface PurchaseCarCallback {
        void onCartListSuccess(String serviceCode, PurchaseCarServerBean bean);

        void onCartListFail(String errorMsg, String serviceCode);

        void onCartUpdated(CartPurchaseModel model);

        void onCartFail(String errorMsg);

        void onRelevanceSkuSuccess(PurchaseCarRelevanceSkuBean dataBean);

        void onRelevanceSkuFail(String errorMsg);

        void onLikeListSuccess(ManySkuLikeListDataBean dataBean);

        void onLikeListFail(String errorMsg);
    }

    public PurchaseCarPresenter(Activity activity, PurchaseCarCallback callback) {
        this.callback = callback;
    }

    /*
     * ApiService has no cart call (list, add, change, delete), so every cart request fails at
     * once and says so.
     */

    public void queryCartList(boolean showLoading) {
        callback.onCartListFail(NO_SERVICE, PurchaseCarConstants.SERVICE_QUERY_CART);
    }

    public void addToCart(String skuId, int num) {
        callback.onCartFail(NO_SERVICE);
    }

    public void updateSkuNum(long skuId, int num, boolean needUpdate) {
        callback.onCartFail(NO_SERVICE);
    }

    /**
     * The cart answer to a delete carries {@link PurchaseCarConstants#SERVICE_DELETE_SKU}.
     */
    public void deleteSku(String skuId) {
        callback.onCartListFail(NO_SERVICE, PurchaseCarConstants.SERVICE_DELETE_SKU);
    }
}
