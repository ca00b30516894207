/*
 * Fetches a live-room token by sending a signed request whose body carries encrypted JSON.
 * getTokenForSimple builds the body with getBody, signs it with getSignature, and sends body,
 * signature and timestamp as query parameters. The outcome is delivered to GetTokenCallback on the
 * network observer.
 */
package com.jd.hyt.live;

import android.app.Activity;
import android.util.Base64;

import com.jd.hyt.api.LiveApi;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.weltetia.sdk.gatewaysign.GatewaySignatureHelper;

import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 直播需要页面自行请求Token
 */
public class LiveAuth {
    private final String PREHOST = "https://beta-api.gateway.example";
    private final String HOST = "";
    public static final String COLOR_AUTH_FUNCTIONID = "liveauth";
    public static final String LIVE_BASE_URL = "";
    public static final String MESSAGE_APPID = "";
    public static final String MESSAGE_SECRETKEY = "";


    private String mPin;
    private String realHost = "";
    private Activity activity;

    public LiveAuth(String pin, Activity activity) {
        this.mPin = pin;
        this.activity = activity;

    }

    public void getTokenForSimple(String groupId, final GetTokenCallback callback) {
        String jsonBody = getBody(groupId);
        String signInfo = getSignature(jsonBody);
        // getSignature returns "signature-timestamp", so splitting on "-" assumes the signature
        // part itself contains no "-".
        String signature = signInfo.split("-")[0];
        String time = signInfo.split("-")[1];
        HashMap<String, String> query = new HashMap<>();
        query.put("appid", "");
        query.put("", time);
        query.put("sign", signature);
        query.put("body", jsonBody);



            RetrofitManager.create3(LiveApi.class, "")
            .getLiveAuthToken(COLOR_AUTH_FUNCTIONID, query)
            .compose(new NetTransformer<TokenLiveBean>())
            .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<TokenLiveBean>(activity, null, false, true, true) {
                // The success callback fires only for a non-null response with non-null data;
                // otherwise no callback is made. On failure the callback gets the exception
                // message and a null bean. A null callback is tolerated on both paths.
                @Override
                public void onSuccess(TokenLiveBean someBean) {
                    if (someBean != null && someBean.getData() != null && callback != null) {
                        callback.onResult(true, someBean.getMsg(), someBean);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    if (callback != null) {
                        callback.onResult(false, e.getMessage(), null);
                    }
                }
            });

    }

    /**
     * Signs the function path with the millisecond timestamp together with the body, splits the
     * helper's output on "=", and keeps the fifth piece. The same timestamp is returned so that
     * the query's time matches what was signed.
     */
    private String getSignature(String body) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = GatewaySignatureHelper.signature(realHost + "/" + COLOR_AUTH_FUNCTIONID + "?appid=YOUR_APP_ID" + "&functionId=liveauth&t=" + timestamp, body, "");
        String[] result = sign.split("=");
        String signature = result[4];
        return signature + "-" + timestamp;
    }

    /**
     * Encrypts the inner JSON (room, client type, time, pin, 6-character random string) into
     * "content" and wraps it with the app id. Any exception, including one from encryption, yields
     * an empty body.
     */
    private String getBody(String groupId) {
        String body = "";
        JSONObject json = new JSONObject();
        JSONObject oobj = new JSONObject();
        try {
            json.put("groupId", groupId);
            json.put("clientType", "android");
            json.put("timestamp", System.currentTimeMillis());
            json.put("pin", mPin);
            json.put("secretKey", MESSAGE_SECRETKEY);
            json.put("random", getRandomString(6));
            json.put("appId", MESSAGE_APPID);
            String content = json.toString();
            oobj.put("content", encryptCBCBase64(content, MESSAGE_SECRETKEY));
            oobj.put("appId", MESSAGE_APPID);
            body = oobj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * AES/CBC/PKCS5Padding, with the key taken from the key's UTF-8 bytes and the IV from the app
     * id's bytes. AES needs a 16-, 24- or 32-byte key and a 16-byte IV, or init throws. Base64
     * flag 0 (DEFAULT) wraps the output with line breaks.
     */
    private static String encryptCBCBase64(String content, String privateKey) throws Exception {
        if (privateKey == null) throw new Exception("");
        byte[] raw = privateKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
        IvParameterSpec iv = new IvParameterSpec(MESSAGE_APPID.getBytes("utf-8"));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encryptBytes = cipher.doFinal(content.getBytes("utf-8"));
        return Base64.encodeToString(encryptBytes, 0);
    }

    private String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character first picks one of three classes with equal chance: lowercase 97–122,
            // uppercase 65–90, or digits 48–57. For example, if number comes out as 1, the
            // uppercase value is used.
            int lower = (int) (Math.random() * 26 + 97);
            int upper = (int) (Math.random() * 26 + 65);
            int digit = (int) (Math.random() * 10 + 48);
            int number = (int) (Math.random() * 3);
            int result;
            switch (number) {
                case 0:
                    result = lower;
                    break;
                case 1:
                    result = upper;
                    break;
                default:
                    result = digit;
                    break;
            }
            sb.append((char) result);
        }
        return sb.toString();
    }

    public interface GetTokenCallback {
        void onResult(boolean isSuccess, String errorInfo, TokenLiveBean respToken);
    }
}
