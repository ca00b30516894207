/*
 * Builds JSON request bodies from maps, sends them through an ApiService made per call, and hands
 * the answers to the screen's callback. Each request first asks RetrofitManager for the service
 * and returns silently if it is null, so in that case the callback gets nothing. List and delete
 * answers are checked for null before success is reported; a null answer counts as a failure with
 * an empty message. Read marks report nothing either way.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.DelMsgDataBean;
import com.jd.hyt.bean.MsgListDataBean;
import com.jd.hyt.bean.MsgReadDataBean;
import com.jd.hyt.contract.MessageContract;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The user's messages (list, read mark, delete) and account, reported through
 * {@link MessageContract.Callback}.
 */
public class AccountPresenter {
    /**
     * Context for the observers; set once at construction.
     */
    private Activity activity;
    /**
     * Receiver of every list and delete result.
     */
    private MessageContract.Callback callback;

    public AccountPresenter(Activity activity, MessageContract.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The message list with no page asked for (an empty body).
     */
    public void loadMsgList() {
        // An empty map serializes to {}, so no pageNo or pageSize is sent.
        loadMessages(new HashMap<String, Object>());
    }

    /**
     * One page of messages; pages start at 1.
     */
    public void requestMessageList(int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // For example, page 2 of size 20 sends pageNo 2 and pageSize 20.
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        loadMessages(params);
    }

    /**
     * Shared by both list entry points, so paged and unpaged loads answer through the same
     * callbacks.
     */
    private void loadMessages(HashMap<String, Object> params) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        // A null service ends the call with no callback, so the screen gets neither success nor
        // failure.
        if (api == null) {
            return;
        }
        // new JSONObject(map) turns the parameter map into the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
        api.getMsgList(body)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<MsgListDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(MsgListDataBean data) {
                        // A successful call with no data is reported as a failure with an empty
                        // message.
                        if (data != null) {
                            callback.onMessageListLoaded(data);
                        } else {
                            callback.onMessageListFailed("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // getMessage can be null; it is passed on as is.
                        callback.onMessageListFailed(e.getMessage());
                    }
                });
    }

    /**
     * Tells the server the message was read; the screen marks the row itself, so nothing is
     * reported back.
     */
    public void markRead(long id) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        // Both handlers are empty, so neither success nor failure reaches the screen.
        api.markMsgRead(id)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<MsgReadDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(MsgReadDataBean data) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * Deletes one message by id; a non-null answer goes to onDeleteSuccess, a null answer or a
     * failure to onDeleteFailed.
     */
    public void deleteMessage(long id) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        api.deleteMsg(id)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<DelMsgDataBean>(activity, null, true, false) {
                    @Override
                    public void onSuccess(DelMsgDataBean data) {
                        if (data != null) {
                            // A null answer is turned into a failure with an empty message.
                            callback.onDeleteSuccess(data);
                        } else {
                            callback.onDeleteFailed("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onDeleteFailed(e.getMessage());
                    }
                });
    }

    /**
     * The account summary (AccountShoBean: the bean balance) has no call in ApiService, so no
     * request can be made and onAccountLoaded is not called.
     */
    public void loadAccountInfo() {
    }
}
