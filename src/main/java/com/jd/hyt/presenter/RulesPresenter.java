/*
 * Fetches the activity-rules content with ApiService.getRulesContent through the library's
 * Retrofit client and NetTransformer, and hands the result to a RulesView. Nothing is cached, so
 * each loadRules call makes a fresh request.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.RulesContentDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * 活动规则: introduce, copy writings and tips.
 */
public class RulesPresenter {
    private BaseActivity activity;
    private RulesView view;

    public RulesPresenter(BaseActivity activity, RulesView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadRules() {
        RetrofitManager.create3(ApiService.class, "").getRulesContent()
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<RulesContentDataBean>(activity, null, true, false) {
                    @Override
                    public void onSuccess(RulesContentDataBean data) {
                        view.showRules(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // getMessage() can be null for an exception built without a message, so
                        // showError must accept null.
                        view.showError(e.getMessage());
                    }
                });
    }

    public interface RulesView {
        void showRules(RulesContentDataBean data);

        void showError(String error);
    }
}
