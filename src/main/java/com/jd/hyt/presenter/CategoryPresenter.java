/*
 * Requests the goods categories for one level and hands successful results back to a view
 * callback. queryCategories builds the parameter map, and postCategoryRequest adds shared request
 * fields, serializes the map to JSON and posts it through GoodsApi. The anonymous BaseObserver
 * then routes the response. Results and failures reach the CategoryView only while the activity is
 * not finishing, and a response counts as a success only when its code is 0.
 */
package com.jd.hyt.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.goods.api.GoodsApi;
import com.jd.hyt.goods.api.GoodsApiPaths;
import com.jd.hyt.goods.bean.GoodsCategoryListBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoginTypeProvider;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;
import java.util.UUID;

public class CategoryPresenter {

    /**
     * The view gets back the level it asked for, so one view can tell which tier of categories has
     * arrived.
     */
    public interface CategoryView {

        void showMessage(String message);

        void onCategories(int level, GoodsCategoryListBean dataBean);
    }

    private CategoryView callback;

    private Activity activity;

    public CategoryPresenter(Activity activity, CategoryView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 查询分类信息
     */
    public void queryCategories(final int level, String cateId) {
        // Capacity 8 leaves room for level, an optional cateId and the four shared fields that
        // postCategoryRequest adds to this same map.
        final HashMap<String, Object> map = new HashMap<>(8);
        map.put("level", level);
        // cateId is left out when it is null or empty, so such a request carries only level plus
        // the shared fields.
        if (!TextUtils.isEmpty(cateId)) {
            map.put("cateId", cateId);
        }
        postCategoryRequest(level, GoodsApiPaths.CATEGORY_LIST, map, true);
    }

    private void postCategoryRequest(final int level, String path, final HashMap<String, Object> map, boolean isShowLoadDialog) {
        GoodsApi goodsApi = RetrofitManager.create3(GoodsApi.class, "");
        map.put("loginType", LoginTypeProvider.getLoginType());
        map.put("version", "1.0");
        map.put("source", "");
        // A new random UUID is made on every call, so repeated queries for the same level still
        // carry distinct request ids.
        map.put("requestId", UUID.randomUUID().toString());
        goodsApi.post(path, JsonUtils.toJson(map))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<GoodsCategoryListBean>(activity, null, isShowLoadDialog, true) {

                    @Override
                    public void onSuccess(GoodsCategoryListBean dataBean) {
                        handleCategories(dataBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Skipping the callback while the activity is finishing keeps a late
                        // failure from touching a view that is being torn down.
                        if (!activity.isFinishing()) {
                            callback.showMessage("");
                        }
                    }

                    public void handleCategories(GoodsCategoryListBean dataBean) {
                        // A non-zero code is dropped silently: the view gets neither data nor a
                        // message, unlike the onFail path.
                        if (!activity.isFinishing() && dataBean.getCode() == 0) {
                            callback.onCategories(level, dataBean);
                        }
                    }
                });
    }
}
