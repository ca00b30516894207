package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.IntegalActDetailData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

public class IntegalActDetailPresenter {
    private Activity activity;
    private IntegalActDetailView view;

    public IntegalActDetailPresenter(Activity activity, IntegalActDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadActDetail(String skuId) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            apiService.getActDetail(skuId)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<IntegalActDetailData>(activity, null,true,true,true) {
                        @Override
                        public void onSuccess(IntegalActDetailData data) {
                            handleActDetail(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showError("");
                        }

                        private void handleActDetail(IntegalActDetailData data) {
                            if (data != null && data.getStatus() == 200){
                                view.showActDetail(data);
                            } else {
                                view.showError(data.getMsg());
                            }
                        }
                    });
        }
    }

    public interface IntegalActDetailView {
        void showActDetail(IntegalActDetailData data);
        void showError(String msg);
    }
}
