// Stand-in for an obfuscated bdcodehelper price helper (not served here; the app only calls it
// as b.l.a): a number with two decimals, and a price shown as "¥" + price with the sign and the
// decimals smaller than the whole part.
package com.boredream.bdcodehelper.b;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class l {

    public static String a(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static void a(TextView view, double price) {
        a(view, a(price));
    }

    public static void a(TextView view, String price) {
        String text = price == null ? "" : price.startsWith("¥") ? price : "¥" + price;
        SpannableString span = new SpannableString(text);
        if (text.startsWith("¥")) {
            span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dot = text.indexOf('.');
        if (dot >= 0) {
            span.setSpan(new RelativeSizeSpan(0.7f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }
}
