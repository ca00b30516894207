/*
 * Loads the SKU list of an activity from ApiService and hands it to an IntegalSkuListView, using
 * showError for both failed calls and responses whose status is not 200.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.IntegalSkuListData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

public class IntegalSkuListPresenter {
    private BaseActivity activity;
    private IntegalSkuListView view;

    public IntegalSkuListPresenter(BaseActivity activity, IntegalSkuListView view) {
        this.activity = activity;
        this.view = view;
    }
    
    /**
     * Has no -1 check: any actId is widened to long and sent whenever create3 returns a service.
     */
    public void loadSkuList(int actId) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            apiService.getIntegralActSkus((long)actId).compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<IntegalSkuListData>(activity, null,true,true,false) {
                        @Override
                        public void onSuccess(IntegalSkuListData data) {
                            handleSkuList(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // A failed call reports the exception's own message.
                            view.showError(e.getMessage());
                        }

                        private void handleSkuList(IntegalSkuListData data) {
                            // Only status 200 reaches showSkuList; any other status passes the
                            // response's msg to showError.
                            if (data != null && data.getStatus() == 200){
                                view.showSkuList(data);
                            } else {
                                view.showError(data.getMsg());
                            }
                        }
                    });
        }
    }
    
    public interface IntegalSkuListView {
        void showSkuList(IntegalSkuListData data);
        void showError(String msg);
    }
}
