/*
 * Builds Retrofit service proxies for API interfaces and caches them by interface name plus base
 * URL in a lazily created singleton. On a cache miss, the synchronized create3 rebuilds the shared
 * static interceptors, then createHttpClient assembles a new OkHttpClient. Its application
 * interceptors run session, common parameters and signing, encryption and, when logging is
 * enabled, logging, in that order. The client also gets a cookie jar, 10-second timeouts and no
 * connection retry. The resulting Retrofit instance uses ConverterFactoryProvider and an RxJava2
 * call adapter, so service methods can return observable types.
 */
package com.jd.rx_net_login_lib.sxnet;

import com.jd.retail.network.utils.sign.SignClient;
import com.jd.rx_net_login_lib.encrypt.ColorEncryptInterceptor;
import com.jd.rx_net_login_lib.net.NetCookieProvider;
import com.jd.rx_net_login_lib.net.NetLogger;
import com.jd.rx_net_login_lib.netNew.NetEncryptManager;
import com.jd.sentry.performance.network.instrumentation.okhttp3.ShooterOkhttp3Instrumentation;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/*
 * Retrofit的管理类
* */
public class RetrofitManager {
    /**
     * Updated on every create3 call.
     */
    public static String baseUrl;
    /**
     * Shared by every client built here. create3 replaces these on each cache miss, and clients
     * built earlier keep the instances they were created with.
     */
    private static CommonParamInterceptor commonParamInterceptor;
    private static SessionInterceptor sessionInterceptor;
    /**
     * The anonymous TokenProvider returns AppConfig.token at the moment it is asked, not the value
     * at construction.
     */
    private static SignClient sdkClient;
    //打印网络日志TAG
    private static class LoggingInterceptor implements Interceptor {
        private String logTag = "net_log_new";

        /**
         * Times the whole downstream chain including the network, reads the body fully and
         * rebuilds the response around that string with the original media type. Because it is
         * added last, it logs the request after signing and encryption, and the response before
         * the earlier interceptors handle it on the way back.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            long t1 = System.currentTimeMillis();//请求发起的时间
            Response response = chain.proceed(chain.request());
            long t2 = System.currentTimeMillis();//收到响应的时间
            long diffTime = t2 - t1;

            //这里不能直接使用response.body().string()的方式输出日志
            //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
            //个新的response给应用层处理
            ResponseBody responseBody = response.body();

            MediaType mediaType = responseBody.contentType();
            // The entire body is buffered in memory here, so a large download is completely read
            // before the caller sees any of it.
            String responseString = responseBody.string();
            logLongText(logTag, "\n");
            logLongText(logTag, "----------Start----------------");
            logLongText(logTag, "| " + request.toString());
            // Only form-encoded POST bodies have their parameters logged, URL-decoded and
            // comma-joined. This line goes through NetLogger.log directly, so unlike the other
            // lines it is not split into chunks.
            if ("POST".equals(request.method())) {
                StringBuilder sb = new StringBuilder();
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                    }
                    // 去掉末尾的逗号
                    if (sb.length() > 0) {
                        sb.delete(sb.length() - 1, sb.length());
                    }
                    NetLogger.log(logTag, "| RequestParams:{" + URLDecoder.decode(sb.toString()) + "}");
                }
            }
            logLongText(logTag, "| Response:" + responseString);

            logLongText(logTag, "----------End:" + diffTime + "毫秒----------");
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, responseString))
                    .build();
        }
    }

    /**
     * Splits text into 3000-character chunks, each logged under loggerName plus its chunk index.
     * For example, 7000 characters go out as name0 [0,3000), name1 [3000,6000) and name2
     * [6000,7000). An empty string logs one empty entry under name0.
     */
    public static void logLongText(String loggerName, String text) {
        final int maxLength = 3000;
        int textLength = text.length();
        int startIndex = 0;
        int endIndex = maxLength;

        // With the 100-chunk cap, anything beyond 300000 characters is dropped without notice.
        for (int i = 0; i < 100; i++) {// 假定最多只打印100次
            if (textLength <= endIndex) {
                NetLogger.log(loggerName + i, text.substring(startIndex, textLength));
                break;
            }
            NetLogger.log(loggerName + i, text.substring(startIndex, endIndex));

            startIndex = endIndex;
            endIndex += maxLength;
        }
    }


    //线程安全的单例
    public static RetrofitManager instance = null;

    private RetrofitManager() {
    }


    /**
     * 提供一个默认配置的OkHttpClient
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder okhttpBuilder = (OkHttpClient.Builder) ShooterOkhttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        //添加sessionid
        if (sessionInterceptor == null) {
            // Reused across clients unless create3 has already replaced it with a fresh instance.
            sessionInterceptor = new SessionInterceptor(true);
        }
        // Interceptor order is session, then common parameters and signing, then encryption, then
        // logging.
        // Application interceptors run in the order they were added.
        okhttpBuilder.addInterceptor(sessionInterceptor);

        if (sdkClient == null) {
            sdkClient = new SignClient(AppConfig.appContext,//为获取clientVersion适配
                    ClientInfo.get(), "functionId", 0,
                    new SignClient.TokenProvider() {
                        @Override
                        public String getToken() {
                            return AppConfig.token;
                        }
                    });
        }

        //添加通用参数
        if (commonParamInterceptor == null || !commonParamInterceptor.includeLoginType) {
            commonParamInterceptor = new CommonParamInterceptor(true);
        }
        okhttpBuilder.addInterceptor(commonParamInterceptor);
        //按远程配置加密请求参数；cookie由client的cookieJar添加
        okhttpBuilder.addInterceptor(new ColorEncryptInterceptor(NetEncryptManager.getInstance(), null));
        //添加cookie
        okhttpBuilder.cookieJar(NetCookieProvider.getCookieJar());

        //需要打印输出的日志
        if (NetLogger.isEnabled()) {
            // Checked only when the client is built, so turning logging on later has no effect on
            // existing clients.
            okhttpBuilder.addInterceptor(new LoggingInterceptor());
        }

        //设置连接超时
        okhttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        //设置读取超时
        okhttpBuilder.readTimeout(10, TimeUnit.SECONDS);

        // A dropped connection or failed route reaches the caller as an error instead of OkHttp
        // quietly resending the request.
        okhttpBuilder.retryOnConnectionFailure(false);

        return okhttpBuilder.build();
    }


    /**
     * 给业务层实现Api的,类是Api接口类
     */

    public static synchronized <S> S create3(final Class<S> service, String url) {
        // Synchronized, so two threads cannot build a proxy or swap the shared interceptors inside
        // this method at the same time.
        if (instance == null) {
            instance = new RetrofitManager();
        }
        // A null or empty url falls back to the hyt.server system property. If that is unset as
        // well, Retrofit rejects the null base URL. Retrofit also requires a base URL whose path
        // ends in a slash.
        if (url == null || url.isEmpty()) url = System.getProperty("hyt.server");
        // Updated even on cache hits, so it holds whichever URL was requested last, not the one a
        // given proxy uses.
        baseUrl = url;
        S value = (S) instance.serviceCache.get(service.getName() + url);
        if (value == null) {
            //添加sessionid
            sessionInterceptor = new SessionInterceptor(true);
            //添加通用参数
            commonParamInterceptor = new CommonParamInterceptor(true);
           NetLogger.d("getDefault", "===commonInterceptor 初始化=");

            // Rebuilt on every miss, so the null check in createHttpClient keeps this instance.
            sdkClient = new SignClient(AppConfig.appContext,//为获取clientVersion适配
                    ClientInfo.get(), "functionId", 0,
                    new SignClient.TokenProvider() {
                        @Override
                        public String getToken() {
                            return AppConfig.token;
                        }
                    });
            // Every cache miss produces a separate OkHttpClient with its own interceptor chain.
            OkHttpClient okHttpClient = createHttpClient();

            value = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(ConverterFactoryProvider.create())
                    //适配需要被观察者
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(url)
                    .build()
                    .create(service);
            if (instance != null) {
                instance.serviceCache.put(service.getName() + url, value);
            }
        }
        return value;
    }

    /**
     * Only filled, never cleared, so a cached proxy keeps the interceptors it was built with for
     * the life of the process.
     */
    private ConcurrentHashMap<String, Object> serviceCache = new ConcurrentHashMap<String, Object>();
}
