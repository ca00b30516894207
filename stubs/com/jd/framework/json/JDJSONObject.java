// Stand-in for JD's JSON library (com.jd.framework.json): a fastjson object with opt* readers that
// answer "", false, 0 or null for a missing key.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JDJSONObject extends JSONObject {
    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    public String optString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    public boolean optBoolean(String key) {
        return getBooleanValue(key);
    }

    public int optInt(String key) {
        return getIntValue(key);
    }

    public JDJSONObject optJSONObject(String key) {
        return wrap(get(key));
    }

    public JDJSONArray optJSONArray(String key) {
        Object value = get(key);
        return value instanceof List ? new JDJSONArray((List<Object>) value) : null;
    }

    static JDJSONObject wrap(Object value) {
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        if (value instanceof JSONObject) {
            return new JDJSONObject(((JSONObject) value).getInnerMap());
        }
        return value instanceof Map ? new JDJSONObject((Map<String, Object>) value) : null;
    }
}
