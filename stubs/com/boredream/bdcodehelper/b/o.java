// Stand-in for an obfuscated bdcodehelper phone helper (not served here; the app only calls it
// as b.o.a / b.o.b): opens the dialler on a number, and masks an 11-digit mobile number's
// middle four digits ("138****5678"; other text is returned as it is).
package com.boredream.bdcodehelper.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class o {

    public static void a(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String b(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
