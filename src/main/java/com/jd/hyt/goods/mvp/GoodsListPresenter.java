package com.jd.hyt.goods.mvp;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.SearchDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads goods lists for {@link GoodsListView.Callback}.
 */
public class GoodsListPresenter {
    static final String SERVICE_GOODS_LIST = "goods_list";
    static final String SERVICE_SEARCH = "search";
    static final String NO_SERVICE = "商品列表服务暂不可用";

    private Activity activity;
    private GoodsListView.Callback callback;

    public GoodsListPresenter(Activity activity, GoodsListView.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * One page of search results through ApiService.searchProducts (GET /appSecond/search): the
     * keyword, the filter string (e.g. "self_sale_filter;brand_code,L12M12"), the condition
     * ("ifpurchase,,1" or "ifcommission,,1"), the sort field, page size and 1-based page. Each
     * value goes under its parameter's name; null values are left out. forceLoad shows the loading
     * dialog.
     */
    public void search(boolean forceLoad, String keyword, String filterParams, String condition, String sortField,
                       String pageSize, String page) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        String[] keys = {"keyword", "filterParams", "condition", "sortField", "pageSize", "page"};
        String[] values = {keyword, filterParams, condition, sortField, pageSize, page};
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) {
                map.put(keys[i], values[i]);
            }
        }
        api.searchProducts(map).compose(new NetTransformer<>())
                .subscribe(new BaseObserver<SearchDataBean>(activity, null, forceLoad, true) {
                    @Override
                    public void onSuccess(SearchDataBean data) {
                        callback.onSearchSuccess(SERVICE_SEARCH, data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onSearchFail(SERVICE_SEARCH, e.getMessage());
                    }
                });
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
