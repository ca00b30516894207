/*
 * Rewrites each outgoing request so its URL carries a fixed set of app, device and network query
 * parameters plus a timestamp. It then replaces the URL with the signed one from
 * GatewaySignatureHelper before sending the request on. The constructor flag decides whether a
 * loginType parameter is added. Device values come from lazy getters that cache their first
 * non-empty result in instance fields. A 401 response received while the app is logged in clears
 * the login state and opens the login screen, and the response is still returned to the caller
 * unchanged.
 */
package com.jd.rx_net_login_lib.sxnet;

import android.os.Build;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.net.LoginTypeProvider;
import com.jd.rx_net_login_lib.net.NetStringUtil;
import com.jd.rx_net_login_lib.net.NetLogger;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.jd.rx_net_login_lib.util.NetworkUtil;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.gatewaysign.GatewaySignatureHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截一切接口，添加通用参数
 */
public class CommonParamInterceptor implements Interceptor {
    //是否包含登陆信息
    public boolean includeLoginType = true;
    /**
     * A false flag leaves loginType out of the query entirely; RetrofitManager always passes true.
     */
    public CommonParamInterceptor(boolean includeLoginType) {
            this.includeLoginType = includeLoginType;
    }
    /**
     * Lazy caches for the getters below. Each getter recomputes while its field is null or empty,
     * so a source that keeps returning empty is queried again on every request.
     */
    private String appVersion;
    private String osVersion;
    private String deviceModel;
    private String screenSize;
    private String partner;
    private String uuid;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        NetLogger.log("CommonInterceptor_New", "oldRequest.url：" + oldRequest.url());
        // The names are read from the caller's URL before anything is added, so the timestamp
        // check below only sees parameters the caller supplied.
        Set<String> queryParameterNames = oldRequest.url().queryParameterNames();
        HttpUrl.Builder builder1;
        // addQueryParameter appends rather than replaces, so a name the caller already sent, such
        // as uuid, ends up in the query twice. The two branches add the same values except
        // loginType, in a slightly different order.
        if (includeLoginType) {
             builder1 = oldRequest.url()
                    .newBuilder()
                    .scheme(oldRequest.url().scheme())
                    .host(oldRequest.url().host())
                    .addQueryParameter("appid", "YOUR_APP_ID")
                    .addQueryParameter("screen", getScreenSize())
                    .addQueryParameter("clientVersion", getAppVersion())
                    .addQueryParameter("client", "wj_android")
                     .addQueryParameter("osVersion", getOsVersion())
                    .addQueryParameter("d_model", getDeviceModel())
                    .addQueryParameter("networkType", NetworkUtil.getNetworkType2(NetApplication.getInstance().getApplicationContext()))
                    .addQueryParameter("partner", getPartner())
                    .addQueryParameter("uuid",getUuid())
                    .addQueryParameter("source", "Android")
                    .addQueryParameter("sxversion", getAppVersion())
                    .addQueryParameter("loginType", LoginTypeProvider.getLoginType());
        } else {
             builder1 = oldRequest.url()
                    .newBuilder()
                    .scheme(oldRequest.url().scheme())
                    .host(oldRequest.url().host())
                    .addQueryParameter("appid", "YOUR_APP_ID")
                    .addQueryParameter("screen", getScreenSize())
                    .addQueryParameter("clientVersion", getAppVersion())
                    .addQueryParameter("client", "wj_android")
                    .addQueryParameter("osVersion", getOsVersion())
                    .addQueryParameter("d_model", getDeviceModel())
                    .addQueryParameter("networkType", NetworkUtil.getNetworkType2(NetApplication.getInstance().getApplicationContext()))
                    .addQueryParameter("partner", getPartner())
                    .addQueryParameter("sxversion", getAppVersion())
                    .addQueryParameter("source", "Android")
                    .addQueryParameter("uuid",getUuid());

        }
        // A caller-supplied t is kept as is; otherwise the current epoch milliseconds are
        // appended, so two otherwise identical requests get different URLs and signatures.
        if (queryParameterNames.contains("t"))  {
            // 不做处理
        } else {
            builder1.addQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        }
        String signFinalUrl = "";
        String signBeforeStr = URLDecoder.decode(builder1.build().url().toString(), "UTF-8");
        if (signBeforeStr.equals(signBeforeStr)) {
            // The still-encoded URL is signed with no body argument, and the helper's returned
            // string becomes the request URL. OkHttp's url(String) throws if that string is not a
            // valid http or https URL.
            signFinalUrl = GatewaySignatureHelper.signature(builder1.build().url().toString(), null, "YOUR_GATEWAY_SIGN_SECRET");
        } else {
            signFinalUrl = signBeforeStr;
        }

        // addHeader appends, so a Connection header set upstream stays alongside this one.
        // Re-applying the old method and body keeps POST bodies attached to the rewritten request.
        Request newRequest= oldRequest.newBuilder()
                .addHeader("Connection", "close")
                .method(oldRequest.method(), oldRequest.body())
                .url(signFinalUrl)
                .build();
        Response response = chain.proceed(newRequest);
        // The response is returned in every case, so callers still receive the 401. The login
        // reset only runs while NetApplication still reports a logged-in session.
        if (response != null && response.code() == 401){//token验证失败
            if (NetApplication.getInstance().isLogin()) {//做2次验证
                NetApplication.getInstance().cleanLoginStatus();
                NetApplication.getInstance().startLoginActivity();
            }
        }
        return response;
    }
    /**
     * Built as the b value, an asterisk, then the a value from one BaseInfo.getRealScreenSize()
     * call each, and kept for later requests.
     */
    public String getScreenSize() {
        if (TextUtils.isEmpty(screenSize)) {
            screenSize = BaseInfo.getRealScreenSize().b + "*" + BaseInfo.getRealScreenSize().a;
        }
        return screenSize;
    }
    /**
     * NetStringUtil.truncate is applied with 12 first, then all spaces are removed, so the value
     * sent can be shorter than the limit.
     */
    public String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = NetStringUtil.truncate(Build.MODEL, 12).replaceAll(" ", "");
        }
        return deviceModel;
    }
    /**
     * The same cached value is sent both as clientVersion and as sxversion.
     */
    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = NetStringUtil.truncate(NetStringUtil.getVersionName(NetApplication.getInstance().getApplicationContext()), 20);
        }
        return appVersion;
    }
    public String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = NetStringUtil.truncate(Build.VERSION.RELEASE, 12);
        }
        return osVersion;
    }
    public String getPartner() {
        if (TextUtils.isEmpty(partner)){
            partner = NetStringUtil.getPartner(NetApplication.getInstance().getApplicationContext());
        }
        return partner;
    }
    /**
     * Read once through DeviceUuid from the application context; an empty result is retried on the
     * next request.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUuid.readDeviceUuid(NetApplication.getInstance().getApplicationContext());
        }
        return uuid;
    }
}
