// Stand-in for bdcodehelper's DisplayUtils (not served here): dp to pixels, rounded.
package com.boredream.bdcodehelper.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
