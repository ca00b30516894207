// Stand-in for the "logo" device fingerprint SDK (商陆花): refresh() works out the device
// fingerprint (SHA-256 of the Android id, the build's make, model and fingerprint, and the
// package), getLogoInfo() reads the last one worked out ("" before any refresh).
package logo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class LogoClient {
    private static LogoClient instance;
    private final Context context;
    private volatile String logoInfo = "";

    private LogoClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LogoClient getInstance(Context context) {
        if (instance == null) {
            instance = new LogoClient(LogoContext.context != null ? LogoContext.context : context);
        }
        return instance;
    }

    public void refresh() {
        String source = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            logoInfo = String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            logoInfo = "";
        }
    }

    public String getLogoInfo() {
        return logoInfo;
    }
}
