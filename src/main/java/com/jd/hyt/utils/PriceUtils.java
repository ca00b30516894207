package com.jd.hyt.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Prices as the server sends them (strings, numbers) to values and to display text.
 */
public class PriceUtils {

    /**
     * The price in the string, or 0 when it is empty, "null" or not a number.
     */
    public static double parsePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        try {
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Two decimals, rounded half up: 12.5 gives "12.50". No price gives "".
     */
    public static String formatPrice(Number price) {
        if (price == null) {
            return "";
        }
        BigDecimal value = price instanceof BigDecimal ? (BigDecimal) price : new BigDecimal(price.toString());
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
