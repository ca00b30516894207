/*
 * URL-decodes a form body value and puts it under the key body, leaving the map empty when the
 * decoded text is empty. It returns ParamEncryptor's encryption of that map, and
 * ColorEncryptInterceptor uses it for body encryption.
 */
package com.jd.rx_net_login_lib.encrypt;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 对body做处理，解码后存入body字段中再进行加密；
 * 用来http请求中对body进行加密;
 */
public class BodyEncryptor {

    public static String wrapBody(String body) {
        body = URLDecoder.decode(body);

        final Map<String, String> styleParams = new HashMap<>();
        if (!TextUtils.isEmpty(body)) {
            styleParams.put("body", body);
        }
        return ParamEncryptor.encryptBody(styleParams);
    }
}
