/*
 * Fetches the points rules on each loadRule call. The answer, or the error message, goes to the
 * RuleView given at construction.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.IntegalRuleData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 积分规则.
 */
public class IntegralRulePresenter {
    private BaseActivity activity;
    private RuleView view;

    public IntegralRulePresenter(BaseActivity activity, RuleView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadRule() {
        // The rules query takes no parameters, so the body is the literal JSON {} sent as plain
        // application/json.
        RetrofitManager.create3(ApiService.class, "")
                .getIntegralRule(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<IntegalRuleData>(activity, null, false, false) {
                    @Override
                    public void onSuccess(IntegalRuleData data) {
                        // Whatever arrives, null included, goes straight to the view; no status is
                        // checked here.
                        view.onRuleSuccess(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The message may be null when the error carries none.
                        view.onRuleFail(e.getMessage());
                    }
                });
    }

    public interface RuleView {
        void onRuleSuccess(IntegalRuleData dataBean);

        void onRuleFail(String msg);
    }
}
