// Stand-in for an obfuscated bdcodehelper helper (not served here; the app only calls it as
// b.i.b): a map as a JSON object string.
package com.boredream.bdcodehelper.b;

import com.google.gson.Gson;

import java.util.Map;

public class i {

    public static String b(Map<String, Object> map) {
        return new Gson().toJson(map);
    }
}
