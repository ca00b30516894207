// Stand-in for JD's JSON library (com.jd.framework.json): parsing handed on to fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JDJSON {
    /** null for null text. */
    public static JDJSONObject parseObject(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : new JDJSONObject(object.getInnerMap());
    }
}
