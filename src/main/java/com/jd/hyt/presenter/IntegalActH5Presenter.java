package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.IntegalActH5Data;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

public class IntegalActH5Presenter {
    private BaseActivity activity;
    private IntegalActH5View presenter;

    public IntegalActH5Presenter(BaseActivity activity, IntegalActH5View presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void loadActH5List(int actId) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null&&actId!=-1){
            apiService.getActH5List((long)actId).compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<IntegalActH5Data>(activity, null,true,true,false) {
                        @Override
                        public void onSuccess(IntegalActH5Data data) {
                            handleActH5List(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            presenter.showError("获取H5活动列表失败");
                        }

                        private void handleActH5List(IntegalActH5Data data) {
                            if (data != null && data.getStatus() == 200){
                                presenter.showActH5List(data);
                            } else {
                                presenter.showError(data.getMsg());
                            }

                        }
                    });
        }
    }

    public interface IntegalActH5View {
        void showActH5List(IntegalActH5Data data);
        void showError(String msg);
    }
}
