package com.jd.hyt.qumei;

import android.app.Activity;

import com.jd.hyt.qumei.api.StockApi;

/**
 * Stock list of a part, page by page. No request is made: every load reports an error, then
 * finishes.
 */
public class StockRepository {

    private static final StockRepository INSTANCE = new StockRepository();

    public static StockRepository getInstance() {
        return INSTANCE;
    }

    public void getStockList(Activity activity, boolean isShowProgress, int partId, int pageIndex, StockApi.StockCallback callback) {
        callback.onError(-1, new UnsupportedOperationException("no stock call on the server"), partId, pageIndex);
        callback.onFinish();
    }
}
