/*
 * Converts bytes, or a string's bytes in a named charset, into uppercase hex with two digits per
 * byte. The string overloads return an empty string when encoding fails.
 */
package com.weltetia.sdk.jdcrashreport.codec;

public class HexUtils {
        public static String toHex(byte[] buf) {
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < buf.length; i++) {
                // A negative byte still gives two digits, because %02X formats it as unsigned. For
                // example, -1 gives FF.
                result.append(String.format("%02X", buf[i]));
            }
            return result.toString();
        }
        public static String toHex(String s) {
            return toHex(s, "UTF-8");
        }
        public static String toHex(String s, String charsetName) {
            // This stays empty if the charset is unknown or s is null, because the exception is
            // caught and ignored.
            String result = "";
            try {
                result = toHex(s.getBytes(charsetName));
            } catch (Exception e) {

            }
            return result;
        }

}
