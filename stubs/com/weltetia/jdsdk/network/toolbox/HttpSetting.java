// Stand-in for JdSdk's network toolbox (com.weltetia.jdsdk.network.toolbox): the request of a gateway
// call, its function id, address and JSON parameters.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSetting {
    private String functionId;
    private String url;
    private final JSONObject jsonParams = new JSONObject();

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getJsonParamsString() {
        return jsonParams.toString();
    }
}
