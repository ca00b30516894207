package com.jd.hyt.goods.mvp;

import android.app.Activity;

import java.math.BigDecimal;

/**
 * Loads goods lists for {@link GoodsListView.Callback}.
 */
public class GoodsListPresenter {
    static final String SERVICE_GOODS_LIST = "goods_list";
    static final String NO_SERVICE = "商品列表服务暂不可用";

    private GoodsListView.Callback callback;

    public GoodsListPresenter(Activity activity, GoodsListView.Callback callback) {
        this.callback = callback;
    }

    /**
     * One page of goods for the screen's filter: the cursor (pageNum, logicPageNum, lastId) the
     * last answer left, sorting, categories (-1 for none), brand, source, price range and the
     * flags. ApiService has no call that answers a goods list (GoodsListBean), so the request
     * fails at once and says so.
     */
    public void getGoodsList(boolean pageRefresh, int pageNum, int pageSize, int purchaseType, int sortType, int sortOrder,
                             int logicPageNum, int lastId, String keyword, String keywordType, String sort, String categoryId,
                             int firstCategoryId, int secondCategoryId, int thirdCategoryId, long brandId, int prodSource,
                             BigDecimal beginPrice, BigDecimal endPrice, String shopId, String venderId, boolean ifWJD,
                             boolean ifSold, boolean ifHot, boolean ifIssuingCoupon, String tagIds) {
        callback.onGoodsListFail(SERVICE_GOODS_LIST, NO_SERVICE);
    }
}
