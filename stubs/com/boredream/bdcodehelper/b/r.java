// Stand-in for an obfuscated bdcodehelper toast helper (not served here; the app only calls it
// as b.r.a): a short toast.
package com.boredream.bdcodehelper.b;

import android.content.Context;
import android.widget.Toast;

public class r {

    public static void a(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
