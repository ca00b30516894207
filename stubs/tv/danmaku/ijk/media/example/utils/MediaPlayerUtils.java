// Stand-in for the ijkplayer example helpers' set-up: no native player here, nothing to set up.
package tv.danmaku.ijk.media.example.utils;

import android.content.Context;

public class MediaPlayerUtils {
    public static void init(Context context, boolean debug) {
    }
}
