/*
 * Entry points for reading device identifiers. Each method builds a Request from a Context, or
 * takes one, and passes it with a read type to readResponseWithInterceptorChain. That method maps
 * the type to a UuidSource factory, reads a UuidResponse, and the caller returns its uuid. Any
 * failure inside the read gives null, and a null Context gives "" for the Android-id and
 * installation-id readers.
 */
package com.weltetia.sdk.uuid;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class UUID {
    public static final String TAG = UUID.class.getSimpleName();

    /**
     * 弃用
     */
    @Deprecated
    private final static int READ_TYPE_ONLY_IMEI = 1;
    private final static int READ_TYPE_ONLY_ANDROID_ID = 2;//使用安卓系统id
    private final static int READ_TYPE_ONLY_RANDOM = 3;//使用安装id路径
    /**
     * Only 2 and 3 have their own switch cases; 0, 1 and any other value use the default source.
     */
    private final static int READ_TYPE_DEFAULT = 0;

    /**
     * 读取安装id;建议使用{@link #readInstallationId(Context)}
     */
    @Deprecated
    public static String getInstalltionId(Context context) {
        return readInstallationId(context);
    }

    public static String readAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        UuidResponse response = readResponseWithInterceptorChain(new Request.Builder()
                .setContext(context)
                .build(), READ_TYPE_ONLY_ANDROID_ID);
        // Null when the read threw.
        return response != null ? response.uuid : null;
    }

    /**
     * Ignores the Context and returns "" every time.
     */
    public static String readDeviceIdOnly(Context context) {
        return "";
    }


    /**
     * 读取设备id
     */
    public static String readDeviceUUIDBySync(Context context) {
        // Unlike the other Context readers, there is no null check here; the Context goes into the
        // builder as given.
        return readDeviceUUIDBySync(new Request.Builder()
                .setContext(context)
                .build());
    }

    public static String readDeviceUUIDBySync(Request request) {
        Logger.logFormat(TAG, "Start reading uuid...");
        UuidResponse response = readResponseWithInterceptorChain(request, READ_TYPE_DEFAULT);
        return response != null ? response.uuid : null;
    }

    public static String readInstallationId(Context context) {
        if (context == null) {
            return "";
        }
        UuidResponse response = readResponseWithInterceptorChain(new Request.Builder()
                .setContext(context)
                .build(), READ_TYPE_ONLY_RANDOM);
        return response != null ? response.uuid : null;
    }


    /**
     * Elapsed time is logged in finally, so it is recorded on both success and failure; it is only
     * visible when Logger is enabled.
     */
    private static UuidResponse readResponseWithInterceptorChain(Request request, int readType) {
        long startNs = System.nanoTime();
        try {
            UuidSource source;
            switch (readType) {
                case READ_TYPE_ONLY_RANDOM:
                    source = UuidSource.Factory.fromInstallation(request);
                    break;
                case READ_TYPE_ONLY_ANDROID_ID:
                    source = UuidSource.Factory.fromAndroidId(request);
                    break;
                default:
                    source = UuidSource.Factory.fromDefault(request);
                    break;
            }
            // A null response throws at toString below, is caught, and makes the method return
            // null.
            UuidResponse response = source.read();
            Logger.log(request.toString());
            Logger.log(response.toString());
            return response;
        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            // Runs before the return value is handed back, so the timing covers the read and both
            // log calls.
            final long endNs = System.nanoTime();
            Logger.log("lengthMillis : " + (TimeUnit.NANOSECONDS.toMillis(endNs - startNs)));
        }
        return null;
    }
}
