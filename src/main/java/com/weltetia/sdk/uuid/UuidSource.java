/*
 * Gives out uuid readers through Factory. The default reader walks a fallback chain and stores its
 * result; the Android-id and installation readers skip that stored value and read their one source
 * each time. Both stored values live in one private preferences file. The installation id is
 * created lazily and then reused by the default reader's last step and by the installation reader.
 */
package com.weltetia.sdk.uuid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Where an id is read from. The device id is the IMEI when it may be read, else the Wi-Fi MAC when
 * it may be read, else the Android id, else the installation id; once found it is kept, so it
 * stays the same across reads. The installation id is made once per installation.
 */
abstract class UuidSource {
    private static final String PREFS = "weltetia_uuid";
    private static final String KEY_DEVICE = "device_uuid";
    private static final String KEY_INSTALLATION = "installation_id";
    /** What Android answers for the MAC when apps may not read it. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    final Request request;

    UuidSource(Request request) {
        this.request = request;
    }

    abstract UuidResponse read();

    static final class Factory {
        static UuidSource fromDefault(Request request) {
            return new UuidSource(request) {
                @Override
                UuidResponse read() {
                    SharedPreferences prefs = prefs(request.context);
                    // Once a device id has been stored it is returned with source "cache",
                    // whatever flags the request carries, so a later request that allows the IMEI
                    // still gets the stored id.
                    String uuid = prefs.getString(KEY_DEVICE, null);
                    if (!TextUtils.isEmpty(uuid)) {
                        return new UuidResponse(uuid, "cache");
                    }
                    // The source label is overwritten at each fallback step that runs, so it names
                    // the step that produced the id. For example, with both flags false it ends up
                    // as "androidId", or "installation" if the Android id is empty.
                    String source = "imei";
                    uuid = request.imeiReadable ? imei(request.context) : null;
                    if (TextUtils.isEmpty(uuid) && request.wifiMacReadable) {
                        source = "mac";
                        uuid = wifiMac(request.context);
                    }
                    // androidId returns "" rather than null, so this emptiness check is what moves
                    // on to the installation id.
                    if (TextUtils.isEmpty(uuid)) {
                        source = "androidId";
                        uuid = androidId(request.context);
                    }
                    if (TextUtils.isEmpty(uuid)) {
                        source = "installation";
                        uuid = installationId(request.context);
                    }
                    // The result is stored whatever step produced it, which is what fixes the id
                    // for later default reads.
                    prefs.edit().putString(KEY_DEVICE, uuid).apply();
                    return new UuidResponse(uuid, source);
                }
            };
        }

        static UuidSource fromAndroidId(Request request) {
            return new UuidSource(request) {
                @Override
                UuidResponse read() {
                    // Reads the Android id fresh on every call. It can be empty, since no fallback
                    // is applied here.
                    return new UuidResponse(androidId(request.context), "androidId");
                }
            };
        }

        static UuidSource fromInstallation(Request request) {
            return new UuidSource(request) {
                @Override
                UuidResponse read() {
                    return new UuidResponse(installationId(request.context), "installation");
                }
            };
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * getDeviceId can throw when the phone permission is missing; any Throwable is logged and
     * becomes null, and the chain then moves on.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String imei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (Throwable notAllowed) {
            Logger.logError(notAllowed);
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    private static String wifiMac(Context context) {
        try {
            // The system service is looked up through the application context rather than the
            // caller's context.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = manager == null ? null : manager.getConnectionInfo().getMacAddress();
            // The placeholder MAC counts as no MAC, so the chain goes on to the Android id instead
            // of storing it.
            return HIDDEN_MAC.equals(mac) ? null : mac;
        } catch (Throwable notAllowed) {
            Logger.logError(notAllowed);
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    private static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes "", so callers only need to check for emptiness.
        return id == null ? "" : id;
    }

    /**
     * Synchronized so that two callers arriving at the same time cannot each create and store a
     * different id. apply() updates the in-memory preferences at once, so the next caller already
     * sees the stored id.
     */
    private static synchronized String installationId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_INSTALLATION, null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALLATION, id).apply();
        }
        return id;
    }
}
