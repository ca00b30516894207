// Stand-in for the risk SDK's biometric-check answer to a web page: error code and result.
package com.selroza.risk.biometric.core;

import org.json.JSONObject;

public interface JSCallback {
    void onFinish(int errCode, JSONObject result);
}
