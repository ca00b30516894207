// Stand-in for an obfuscated bdcodehelper helper (not served here; the app only calls it as
// b.g.b): dp to pixels, rounded.
package com.boredream.bdcodehelper.b;

import android.content.Context;

public class g {

    public static int b(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
