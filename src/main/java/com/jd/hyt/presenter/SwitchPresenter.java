/*
 * Fetches the quick news switch and passes it to a SwitchCallback when the reply status is 200; a
 * failed request or any other status produces no callback.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.SwitchBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

public class SwitchPresenter {
    private BaseActivity activity;
    private SwitchCallback listener;

    public interface SwitchCallback {
        void onSwitchLoaded(SwitchBean data);
    }

    public SwitchPresenter(BaseActivity activity, SwitchCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Takes no parameters; each call sends a fresh request and, on success, calls onSwitchLoaded
     * again.
     */
    public void loadSwitchStatus() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getQuickNewsSwitch()
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, true, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleSwitch((SwitchBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }

    /**
     * Checks only the status field: 200 forwards the bean, and anything else is ignored.
     */
    private void handleSwitch(SwitchBean data) {
        if (data.getStatus() == 200) {
            listener.onSwitchLoaded(data);
        }
    }
}
