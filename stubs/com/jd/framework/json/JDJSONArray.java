// Stand-in for JD's JSON library (com.jd.framework.json): a fastjson array whose objects are read as
// JDJSONObject.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class JDJSONArray extends JSONArray {
    public JDJSONArray(List<Object> list) {
        super(list);
    }

    /** null for null text. */
    public static JDJSONArray parseArray(String text) {
        JSONArray array = JSON.parseArray(text);
        return array == null ? null : new JDJSONArray(array);
    }

    public JDJSONObject optJSONObject(int index) {
        return index < 0 || index >= size() ? null : JDJSONObject.wrap(get(index));
    }
}
