package com.jd.rx_net_login_lib.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Request bodies as JSON.
 */
public class JsonUtils {

    /**
     * The map as a JSON object; null gives an empty object.
     */
    public static JSONObject toJsonObject(Map<String, ?> params) {
        return params == null ? new JSONObject() : new JSONObject(params);
    }
}
