package com.jd.hyt.diqin.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to and from beans, through Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The bean the JSON describes, or null when the string is empty or not JSON of that shape.
     * Declares the two reflection exceptions its callers catch; Gson throws neither.
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws IllegalAccessException, InstantiationException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
