package com.jd.rx_net_login_lib.sxnet;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.encrypt.ColorEncryptInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the sign-in session with each request: the client's session cookies (wskey, whwswswws,
 * pin_hash) as the Cookie header, unless the request carries its own.
 */
public class SessionInterceptor implements Interceptor {
    private final boolean withSession;

    public SessionInterceptor(boolean withSession) {
        this.withSession = withSession;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (withSession && request.header("Cookie") == null) {
            String cookie = ColorEncryptInterceptor.buildCookie();
            if (!TextUtils.isEmpty(cookie)) {
                request = request.newBuilder().header("Cookie", cookie).build();
            }
        }
        return chain.proceed(request);
    }
}
