/*
 * Derives two strings from one input. It hex-encodes the input's UTF-8 bytes, swaps each adjacent
 * character pair and cuts the result in half. decode returns null when the input is empty or when
 * any error is thrown.
 */
package com.weltetia.sdk.jdcrashreport.codec;

import android.text.TextUtils;

public final class KeyPairDecoder {

    public static class Pair2{
        public String first;
        public String second;
        public Pair2(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    // Hex-encodes the input, swaps adjacent characters and splits the result into two halves.
    public static Pair2 decode(String encodedStr) {
        Pair2 pair2 = null;
        if (!TextUtils.isEmpty(encodedStr)) {
            try {
                final String hex = HexUtils.toHex(encodedStr);
                final String hexStr = swapPairs(hex);
                // Hex of whole bytes always has even length, so the two halves are equal. For
                // example, "AB" gives 4142, which swaps to 1424 and splits into 14 and 24.
                int topHalfSize = hexStr.length() / 2;
                final String topHalf = hexStr.substring(0, topHalfSize);
                final String bottomHalf = hexStr.substring(topHalfSize);
                pair2 = new Pair2(topHalf, bottomHalf);
            } catch (Throwable e) {
            }
        }
        return pair2;

    }

    // Swaps each pair of adjacent characters; a trailing odd character stays in place.
    private static String swapPairs(String in) {
        final char[] hexChars = in.toCharArray();
        final int count = hexChars.length / 2;
        for (int i = 0; i < count; i++) {
            char t = hexChars[2 * i];
            hexChars[2 * i] = hexChars[2 * i + 1];
            hexChars[2 * i + 1] = t;
        }
        return new String(hexChars);
    }

}
