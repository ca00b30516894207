// Stand-in for the wjlogin sign-in SDK's answer without data: success, an error, or a refusal.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

public interface OnCommonCallback {
    void onSuccess();

    void onError(ErrorResult error);

    void onFail(FailResult fail);
}
