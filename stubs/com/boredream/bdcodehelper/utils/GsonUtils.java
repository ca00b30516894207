// Stand-in for bdcodehelper's GsonUtils (not served here): JSON to an object with Gson (null
// for malformed JSON).
package com.boredream.bdcodehelper.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
