// Stand-in for an obfuscated bdcodehelper helper (not served here; the app only calls it as
// b.d.a): dp to pixels, rounded.
package com.boredream.bdcodehelper.b;

import android.content.Context;

public class d {

    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
