package com.jd.hyt.qumei.api;

import com.jd.hyt.qumei.bean.StockBean;

/**
 * Stock answers, handed to the screen by StockRepository.
 */
public interface StockApi {

    interface StockCallback {
        void onSuccess(StockBean stockBean);

        void onFinish();

        void onEmpty(String msg);

        void onError(int e, Throwable throwable, Object... o);
    }
}
