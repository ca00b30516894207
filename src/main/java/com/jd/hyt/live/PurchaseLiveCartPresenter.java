/*
 * Fetches the goods list of a live room and hands the answer to a RequestCartListener. The
 * constructor stores the screen and the listener. requestSkuList builds the service through
 * RetrofitManager, runs getLiveSkus through NetTransformer and subscribes a BaseObserver bound to
 * the screen, which then calls loadLiveSkuListSucess or loadLiveSkuListFail. The other four
 * listener methods are never called from this class.
 */
package com.jd.hyt.live;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.CartPurchaseModel;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * Goods of a live room (ApiService.getLiveSkus). The listener also holds the cart answers the
 * room's screen handles; only the goods list is asked for here.
 */
public class PurchaseLiveCartPresenter {

    public interface RequestCartListener {
        void queryCarInfoSuccess(CartPurchaseModel response);

        void queryCarInfoFail(String message);

        void loadAaddCartSucess(CartPurchaseModel cartPurchaseModel, LinearLayout layoutAddCart, ImageView closeAddcartView);

        void loadAaddCartFail(String message);

        void loadLiveSkuListFail(String message);

        void loadLiveSkuListSucess(LiveSkuListDataBean liveSkuListDataBean);
    }

    private BaseActivity activity;
    private RequestCartListener listener;

    public PurchaseLiveCartPresenter(BaseActivity activity, RequestCartListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void requestSkuList(long liveId) {
        RetrofitManager.create3(ApiService.class, "")
                .getLiveSkus(liveId)
                .compose(new NetTransformer<LiveSkuListDataBean>())
                .subscribe(new BaseObserver<LiveSkuListDataBean>(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(LiveSkuListDataBean bean) {
                        // An answer with no body, or with a body whose getData() is null, counts
                        // as a failure with an empty message, so loadLiveSkuListSucess only ever
                        // receives a bean with data.
                        if (bean != null && bean.getData() != null) {
                            listener.loadLiveSkuListSucess(bean);
                        } else {
                            listener.loadLiveSkuListFail("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A request or server failure passes the throwable's message, which can be
                        // null.
                        listener.loadLiveSkuListFail(e.getMessage());
                    }
                });
    }
}
