// Stand-in for the gateway signature helper (com.weltetia.sdk.gatewaysign): appends "&sign=" and the
// hex SHA-256 of the secret, the URL's query values ordered by name, the body and the secret.
package com.weltetia.sdk.gatewaysign;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;

public class GatewaySignatureHelper {
    public static String signature(String url, String body, String secret) {
        StringBuilder text = new StringBuilder(secret);
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null) {
            Map<String, String> sorted = new TreeMap<>();
            for (int i = 0; i < parsed.querySize(); i++) {
                String value = parsed.queryParameterValue(i);
                sorted.put(parsed.queryParameterName(i), value == null ? "" : value);
            }
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                text.append(entry.getKey()).append(entry.getValue());
            }
        }
        if (body != null) {
            text.append(body);
        }
        text.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return url + (url.contains("?") ? "&" : "?") + "sign=" + String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
