// Stand-in for the risk SDK's face-verification answer.
package com.selroza.risk.identity.verify;

import android.os.Bundle;

public interface IdentityVerityCallback {
    void onVerifyResult(int code, String message, String orderNo, Bundle extra, String signData);
}
