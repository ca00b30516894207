// Stand-in for the JD mobile security SDK's decryption: its key is not here, so nothing is decrypted
// (null: no clear text).
package com.jd.security.mobile;

public class Utils {
    public static String decrypt(String encrypted) {
        return null;
    }
}
