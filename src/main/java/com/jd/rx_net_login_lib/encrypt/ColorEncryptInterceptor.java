/*
 * OkHttp interceptor that rewrites each request according to a FieldEncryptFilter. With encryption
 * off, it only adds a Cookie header joined from the CookieJar. With encryption on, buildHeaders,
 * splitQueryParams and encryptBody each produce one part of the request, and intercept rebuilds
 * the request from them. Selected headers are encrypted into J-E-H, selected query parameters into
 * ep with ef=1, and the first form field into body with bef=1; the cookie is rebuilt from the
 * login helper, with the pin encrypted into J-E-C. The filter is read on every call, so its
 * switches can change between requests.
 */
package com.jd.rx_net_login_lib.encrypt;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoginHelperHolder;
import com.jd.rx_net_login_lib.net.NetLog;
import com.weltetia.jdsdk.JdSdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ColorEncryptInterceptor implements Interceptor {
    private static final String TAG = "ColorEncryptInterceptor";
    private final FieldEncryptFilter filter;
    /**
     * May be null; then no cookies are taken from a jar in either mode.
     */
    private final CookieJar cookieJar;
    private static final String PIN = "pin";
    private static final String PIN_HASH = "pin_hash";

    public ColorEncryptInterceptor(FieldEncryptFilter filter, CookieJar cookieJar) {
        // The filter is read on every request, so a missing one fails here at construction instead
        // of inside the call chain.
        if (filter == null) {
            throw new NullPointerException("必须实现FieldEncryptFilter");
        }
        this.filter = filter;
        this.cookieJar = cookieJar;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!filter.isEncryptEnabled()) {
            //不加密时，如果cookieJar不为空，要增加cookie后再请求接口；
            Request request = chain.request();
            // joinCookies of an empty list gives an empty string, which is still sent as the
            // Cookie value.
            if (cookieJar != null) {
                request = request.newBuilder()
                        .addHeader("Cookie", joinCookies(cookieJar.loadForRequest(request.url())))
                        .build();
            }
            return proceed(chain, request);
        }

        Request request = chain.request();
        Headers headers = buildHeaders(request, filter);

        //组装新的query参数，要加密的参数放入ep里
        HashMap<String, String> queryMap = splitQueryParams(request, filter);
        // bef=1 below follows the filter switch alone, so it is added even when encryptBody
        // returned a non-form or empty body unchanged.
        RequestBody newBody = encryptBody(request, filter);

        if (filter.isBodyEncrypt()) {
            //body加密增加参数标识
            queryMap.put("bef", "1");
        }

        //重新构造request；
        Request newRequest = request.newBuilder()
                .headers(headers)
                .method(request.method(), newBody)
                .url(buildUrl(request, queryMap))
                .build();

        return proceed(chain, newRequest);
    }

    /**
     * 生成请求的URL
     */
    private HttpUrl buildUrl(Request request, HashMap<String, String> queryMap) {
        // The URL is built from scratch instead of from request.url(), so only scheme, host, port,
        // encoded path segments and queryMap are kept. User info and fragment are dropped, and
        // parameter order follows HashMap iteration instead of the original order.
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        Iterator<Map.Entry<String, String>> queryIt = queryMap.entrySet().iterator();
        while (queryIt.hasNext()) {
            Map.Entry<String, String> it = queryIt.next();
            // Values are added as already encoded, which is why encodeQueryValue re-escapes % and
            // +; ep is added as ParamEncryptor returned it.
            urlBuilder.addEncodedQueryParameter(it.getKey(), it.getValue());
        }
        HttpUrl url = request.url();
        urlBuilder.scheme(url.scheme());
        urlBuilder.host(url.host());
        urlBuilder.port(url.port());

        // Encoded segments are used so existing percent-escapes in the path pass through
        // unchanged.
        List<String> pathSegments = url.encodedPathSegments();
        for (String pathSegment : pathSegments) {
            urlBuilder.addEncodedPathSegment(pathSegment);
        }
        return urlBuilder.build();
    }

    /**
     * 生成请求的header
     */
    private Headers buildHeaders(Request request, FieldEncryptFilter filter) {
        // When field encryption is off, the original headers are returned as they are, so neither
        // cookie rebuilding nor J-E-H takes place.
        Headers newHeaders;

        Headers headers = request.headers();
        if (filter.isFieldEncrypt()) {
            //要加密的请求头header
            Set<String> headerEncryptSet = new HashSet<>();
            for (String key : filter.getHeaderFields()) {
                // Matching is case-insensitive because both the filter names and each header name
                // are lowercased before comparison.
                headerEncryptSet.add(key.toLowerCase());
            }

            Set<String> headerNames = headers.names();
            Headers.Builder headersBuilder = new Headers.Builder();
            HashMap<String, String> headersMap = new HashMap<>();
            String value;
            boolean hasCookie = false;
            for (String name : headerNames) {
                // Headers.get returns the last value for a name, so a header repeated several
                // times is carried over once, with its last value.
                value = headers.get(name);
                if (TextUtils.isEmpty(value)) {
                    NetLog.logDebug(TAG, "value not found in header by key(" + name + ")");
                    continue;
                }
                // The Cookie header is rebuilt from buildCookie and buildPinCookie instead of
                // being copied from the request.
                if ("Cookie".equalsIgnoreCase(name)) {
                    //cookie特殊处理
                    addCookieHeaders(headersBuilder, parseCookies(value));
                    hasCookie = true;
                } else if (headerEncryptSet.contains(name.toLowerCase())) {
                    headersMap.put(name, value);
                } else {
                    headersBuilder.add(name, value);
                }
            }
            // With no Cookie header and no cookieJar, the new headers have no Cookie at all.
            if (!hasCookie && cookieJar != null) {
                //请求头里没有Cookie字段，但是CookieJar里有；
                addCookieHeaders(headersBuilder, parseCookies(joinCookies(cookieJar.loadForRequest(request.url()))));
            }

            if (!headersMap.isEmpty()) {
                // All selected headers are removed from the plain headers and sent together as one
                // encrypted J-E-H value.
                headersBuilder.add("J-E-H", ParamEncryptor.encrypt(headersMap));
            }
            newHeaders = headersBuilder.build();
        } else {
            newHeaders = headers;
        }
        return newHeaders;
    }

    /**
     * 添加Cookie请求头
     */
    private void addCookieHeaders(Headers.Builder headersBuilder, HashMap<String, String> cookieMap) {
        // The Cookie value can be an empty string when the login helper and device values yield
        // nothing.
        String cookieStr = buildCookie();
        headersBuilder.add("Cookie", cookieStr);
        //cookie中pin相关字段单独拿出来加密
        String pinCookieStr = buildPinCookie();
        if (!TextUtils.isEmpty(pinCookieStr)) {
            headersBuilder.add("J-E-C", pinCookieStr);
        } else if (cookieStr.contains(PIN_HASH)) {
            throw new NullPointerException("pin格式错误，请检查pin的大小写");
        }
    }


    /**
     * 获取client端能获取的cookie值（wskey、whwswswws、pin_hash）
     */
    public static String buildCookie() {
        // Each part is appended only when it is non-empty, as name=value;. For example, a2 "k" and
        // pin "p" with an empty whwswswws give wskey=k;pin_hash=112;. Any Throwable returns what
        // was appended so far.
        String cookie = "";
        try {
            String a2 = "";
            if (LoginHelperHolder.getLoginHelper() != null) {
                a2 = LoginHelperHolder.getLoginHelper().getA2();
            }
            String whwswswws = com.jd.stat.a.a.a_2.a(JdSdk.getInstance().getApplication());
            if (!TextUtils.isEmpty(a2)) {
                cookie += "wskey=" + a2 + ";";
            }
            if (!TextUtils.isEmpty(whwswswws)) {
                cookie += "whwswswws=" + whwswswws + ";";
            }
            String pin = null;
            if (LoginHelperHolder.getLoginHelper() != null) {
                pin = LoginHelperHolder.getLoginHelper().getPin();
            }
            if (!TextUtils.isEmpty(pin)) {
                // The value is String.hashCode of the pin in decimal and can be negative.
                cookie += "pin_hash="+ pin.hashCode() + ";";
            }
        } catch (Throwable throwable) {

        }
        return cookie;
    }

    /**
     * 拆分请求的query参数，要加密的参数加密后放入ep中，其余参数原样保留
     */
    @NonNull
    private HashMap<String, String> splitQueryParams(Request request, FieldEncryptFilter filter) {
        // The result holds one entry per parameter name; an existing ep or ef parameter is
        // overwritten when field encryption is on.
        HashMap<String, String> queryMap = new HashMap<>();

        //是否加密字段
        boolean isFieldEncrypt = filter.isFieldEncrypt();

        HttpUrl url = request.url();
        int querySize = url.querySize();
        String key, value;
        HashMap<String, String> posMap = new HashMap<>();
        //要加密的请求参数key
        Set<String> queryKeySet = new HashSet<>(filter.getQueryFields());
        for (int index = 0; index < querySize; ++index) {
            key = url.queryParameterName(index);
            // queryParameter returns the first decoded value for the name, so every repeated
            // occurrence maps to that same first value.
            value = url.queryParameter(key);

            if (isFieldEncrypt && queryKeySet.contains(key)) {
                if (value == null) {
                    // A parameter written without '=' has a null value; it is encrypted as an
                    // empty string.
                    value = "";
                }
                posMap.put(key, value);
                continue;
            }
            // Plain values stay decoded, then get % and + re-escaped. A null value stays null, so
            // the builder writes the name alone.
            queryMap.put(key, encodeQueryValue(value));
        }

        // Encryption runs even when field encryption is off or nothing matched, but the result is
        // used only when isFieldEncrypt is true, and then ep is sent even for an empty map.
        String encryString = ParamEncryptor.encrypt(posMap);

        if (isFieldEncrypt) {
            queryMap.put("ep", encryString);
            queryMap.put("ef", "1");
        }
        return queryMap;
    }

    private HashMap<String, String> parseCookies(String cookieStr) {
        // Splits on ';' and then on '=', keeping the trimmed name and only the text between the
        // first and second '='. For example, "a=1; b=x=y; c" gives a→1 and b→x, and c is dropped.
        String[] ckArray = cookieStr.split(";");
        HashMap<String, String> ckMap = new HashMap<>();
        for (String ck : ckArray) {
            String[] kv = ck.split("=");
            if (kv.length > 1) {
                ckMap.put(kv[0].trim(), kv[1]);
            }
        }
        return ckMap;
    }

    public static String buildPinCookie() {
        // Returns null when there is no login helper, the pin is empty, URL encoding fails, or
        // anything throws. Otherwise it returns the encryption of {pin: URL-encoded pin}.
        String encryString = null;
        try {
            HashMap<String, String> posMap = new HashMap<>();

            String pin = null;
            if (LoginHelperHolder.getLoginHelper() != null) {
                pin = LoginHelperHolder.getLoginHelper().getPin();
            }
            if (!TextUtils.isEmpty(pin)) {
                try {
                    posMap.put(PIN, URLEncoder.encode(pin, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if (!posMap.isEmpty()) {
                encryString = ParamEncryptor.encrypt(posMap);
            }
        } catch (Throwable throwable) {

        }
        return encryString;
    }

    private RequestBody encryptBody(Request request, FieldEncryptFilter filter) {
        RequestBody body = request.body();
        // Only a FormBody with at least one field is replaced. Its first field's value is wrapped
        // and sent as the single field body, and the remaining fields and the original field name
        // are dropped.
        if (filter.isBodyEncrypt() && body != null) {
            //加密body
            if (body instanceof FormBody) {
                FormBody fBody = (FormBody) body;
                if (fBody.size() > 0) {
                    // encodedValue is still percent-encoded, and wrapBody decodes it before
                    // encrypting.
                    String encryBody = BodyEncryptor.wrapBody(fBody.encodedValue(0));
                    body = new FormBody.Builder().add("body", encryBody).build();
                    NetLog.logDebug(TAG, "body encrypt result: " + ((FormBody) body).encodedValue(0));
                }
            }
        }
        return body;
    }

    /**
     * The value goes back as an encoded one, so a decoded '%' or '+' is escaped again; every other
     * character is left for the url builder to encode as before.
     */
    private static String encodeQueryValue(String value) {
        // % is replaced first so that the %2B added for + is not escaped again. For example, a+b%c
        // becomes a%2Bb%25c.
        if (value == null) {
            return null;
        }
        return value.replace("%", "%25").replace("+", "%2B");
    }

    private Response proceed(Chain chain, Request request) throws IOException {
        return chain.proceed(request);
    }

    private String joinCookies(List<Cookie> cookies) {
        // Pairs are joined as name=value with "; " between them, e.g. a=1; b=2. An empty list
        // gives an empty string.
        StringBuilder cookie = new StringBuilder();
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (i > 0) {
                cookie.append("; ");
            }
            Cookie ck = cookies.get(i);
            cookie.append(ck.name()).append('=').append(ck.value());
        }
        return cookie.toString();
    }
}
