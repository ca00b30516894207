// Stand-in for JdSdk's network toolbox (com.weltetia.jdsdk.network.toolbox): the answer of a gateway
// call, its headers and its JSON body.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import java.util.Map;

public class HttpResponse {
    private final String body;
    private final Map<String, String> header;

    public HttpResponse(String body, Map<String, String> header) {
        this.body = body;
        this.header = header;
    }

    /** The body as a JSON object, null when it is not one. */
    public JDJSONObject getFastJsonObject() {
        try {
            return JDJSON.parseObject(body);
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    public Map<String, String> getHeader() {
        return header;
    }
}
