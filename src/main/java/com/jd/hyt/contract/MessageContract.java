/*
 * Declares the Callback for message-list loads and failures, account loads, and delete results.
 * Each success passes a bean and each failure a string; account loading has a success method only.
 */
package com.jd.hyt.contract;

import com.jd.hyt.bean.AccountShoBean;
import com.jd.hyt.bean.DelMsgDataBean;
import com.jd.hyt.bean.MsgListDataBean;

/**
 * What AccountPresenter reports about the user's messages and account.
 */
public interface MessageContract {

    interface Callback {
        void onMessageListLoaded(MsgListDataBean result);

        void onMessageListFailed(String result);

        void onAccountLoaded(AccountShoBean data);

        void onDeleteSuccess(DelMsgDataBean result);

        void onDeleteFailed(String result);
    }
}
