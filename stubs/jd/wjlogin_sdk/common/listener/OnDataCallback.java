// Stand-in for the wjlogin sign-in SDK's answer with data (e.g. a ReqJumpTokenResp), an error, or a refusal.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

public interface OnDataCallback<T> {
    void onSuccess(T data);

    void onError(ErrorResult error);

    void onFail(FailResult fail);
}
