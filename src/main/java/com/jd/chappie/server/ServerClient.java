package com.jd.chappie.server;

import android.content.Context;

import com.jd.chappie.common.PatchInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the patch server, whose address is the setting hyt.server. Every call carries the app
 * key, a time stamp and a signature over both made with the app secret.
 */
public class ServerClient {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static File downloadDir(Context context) {
        return new File(context.getFilesDir(), "chappie");
    }

    /** The answer's text for a GET of path with params, or null when the call fails. */
    public String get(String path, Map<String, String> params) {
        HttpUrl.Builder url = url(path);
        for (Map.Entry<String, String> param : signed(params).entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return call(new Request.Builder().url(url.build()).build());
    }

    /** The answer's text for a form POST to path, or null when the call fails. */
    public String post(String path, Map<String, String> form) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : signed(form).entrySet()) {
            body.add(field.getKey(), field.getValue());
        }
        return call(new Request.Builder().url(url(path).build()).post(body.build()).build());
    }

    /** Saves the file at url and gives its MD5, or null when the download fails. */
    public String download(String url, File target) {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            target.getParentFile().mkdirs();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    md5.update(buffer, 0, n);
                    out.write(buffer, 0, n);
                }
            }
            return String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (IOException | NoSuchAlgorithmException | IllegalArgumentException e) {
            target.delete();
            return null;
        }
    }

    private static HttpUrl.Builder url(String path) {
        return HttpUrl.get(System.getProperty("hyt.server")).newBuilder().addPathSegments(path);
    }

    private static Map<String, String> signed(Map<String, String> params) {
        String t = String.valueOf(System.currentTimeMillis());
        params.put("appKey", PatchInfo.appKey);
        params.put("t", t);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((PatchInfo.appKey + t + PatchInfo.appSecret).getBytes(StandardCharsets.UTF_8));
            params.put("sign", String.format("%064x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static String call(Request request) {
        try (Response response = HTTP.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
