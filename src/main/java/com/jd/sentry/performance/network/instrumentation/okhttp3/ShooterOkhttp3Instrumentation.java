/*
 * Hooks into OkHttp client building by adding a network interceptor that logs each request's
 * method, encoded path, status code and elapsed time. The same builder is handed back, typed as
 * Object.
 */
package com.jd.sentry.performance.network.instrumentation.okhttp3;

import com.jd.sentry.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network performance: every request made by a client built from this builder is timed.
 */
public class ShooterOkhttp3Instrumentation {
    public static Object builderInit(OkHttpClient.Builder builder) {
        // As a network interceptor it runs once per request actually sent, so redirects and
        // retries are each timed on their own.
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long start = System.nanoTime();
                Response response = chain.proceed(request);
                // The nanoTime difference is divided by 1,000,000 to give whole milliseconds, for
                // example 2,500,000 ns becomes 2ms.
                Log.d(request.method() + " " + request.url().encodedPath() + " " + response.code()
                        + " " + (System.nanoTime() - start) / 1000000 + "ms");
                return response;
            }
        });
    }
}
