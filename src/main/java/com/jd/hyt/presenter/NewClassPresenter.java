/*
 * Loads three classification lists and hands each to a NewClassCallback: a left-hand list, a hot
 * list and a "more" list, the last two keyed by a root order id. Each load method creates an
 * ApiService and subscribes a BaseObserver bound to a plain Android Activity. A private handler
 * forwards the bean only when it is non-null with status 200. There are no fail callbacks, so
 * network errors and non-200 replies end silently and a caller waiting on a callback gets nothing.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.NewClassHotListDataBean;
import com.jd.hyt.bean.NewClassLeftDataBean;
import com.jd.hyt.bean.NewClassMoreClassifyDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

public class NewClassPresenter {
    /**
     * Held as a plain Activity rather than BaseActivity; it is only passed on to each
     * BaseObserver.
     */
    private Activity activity;
    private NewClassCallback listener;

    public interface NewClassCallback {
        void onLeftClassifyLoaded(NewClassLeftDataBean data);
        void onHotClassifyLoaded(NewClassHotListDataBean data);
        void onMoreClassifyLoaded(NewClassMoreClassifyDataBean data);
    }

    public NewClassPresenter(Activity activity, NewClassCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Takes no parameters; the left list is fetched whole.
     */
    public void loadLeftClassify() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getClassifyList()
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleLeftClassify((NewClassLeftDataBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }

    private void handleLeftClassify(NewClassLeftDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onLeftClassifyLoaded(data);
        }
    }

    /**
     * showProgress is forwarded as the third BaseObserver argument, which the other two loaders
     * fix at false and true.
     */
    public void loadHotClassify(int rootOrderId, boolean showProgress) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getHotClassifyList(rootOrderId)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, showProgress, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleHotClassify((NewClassHotListDataBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }

    private void handleHotClassify(NewClassHotListDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onHotClassifyLoaded(data);
        }
    }

    /**
     * rootOrderId is passed unchanged to getMoreClassify, and the third BaseObserver argument is
     * fixed at true.
     */
    public void loadMoreClassify(int rootOrderId) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getMoreClassify(rootOrderId)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, true, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleMoreClassify((NewClassMoreClassifyDataBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }

    /**
     * As with the other handlers, a null bean or non-200 status produces no callback.
     */
    private void handleMoreClassify(NewClassMoreClassifyDataBean data) {
        if (data != null && data.getStatus() == 200) {
            listener.onMoreClassifyLoaded(data);
        }
    }
}
