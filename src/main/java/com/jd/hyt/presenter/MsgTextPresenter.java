/*
 * Fetches the detail of one message by id and reports it to a MsgTextCallback, with success
 * decided by a reply status of 200.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.MsgTextDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

public class MsgTextPresenter {
    private BaseActivity activity;
    private MsgTextCallback listener;

    public interface MsgTextCallback {
        void onMsgTextLoaded(MsgTextDataBean data);
        void onMsgTextFail(String msg);
    }

    public MsgTextPresenter(BaseActivity activity, MsgTextCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * msgId goes straight to getMsgDetail; this BaseObserver gets true as its first flag, where
     * the list loaders pass false.
     */
    public void loadMsgText(long msgId) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            api.getMsgDetail(msgId)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, true, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleMsgText((MsgTextDataBean) data);
                        }
                        @Override
                        public void onFail(Throwable e) {
                            // Transport errors and non-200 replies both end in onMsgTextFail with
                            // an empty message, so the two cases look the same to the caller.
                            listener.onMsgTextFail("");
                        }
                    });
        }
    }

    /**
     * Branches on the status field alone.
     */
    private void handleMsgText(MsgTextDataBean data) {
        if (data.getStatus() == 200) {
            listener.onMsgTextLoaded(data);
        } else {
            listener.onMsgTextFail("");
        }
    }
}
