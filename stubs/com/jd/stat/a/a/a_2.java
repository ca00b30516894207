// Stand-in for the JD security SDK (com.jd.stat, obfuscated names kept): the soft device fingerprint,
// made once per installation (SHA-256 of a random id and the package) and kept.
package com.jd.stat.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class a_2 {
    public static synchronized String a(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("jd_stat", Context.MODE_PRIVATE);
        String finger = prefs.getString("soft_finger", null);
        if (finger == null) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                        (UUID.randomUUID() + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
                finger = String.format("%064x", new BigInteger(1, digest));
            } catch (Exception e) {
                return null;
            }
            prefs.edit().putString("soft_finger", finger).apply();
        }
        return finger;
    }
}
