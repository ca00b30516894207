// Stand-in for the ijkplayer example helpers' play reporting: no reporting server here, nothing is sent.
package tv.danmaku.ijk.media.example.utils;

import android.content.Context;

public class ReporterStrategy {
    public ReporterStrategy(Context context) {
    }

    public void commonInfoStrategy() {
    }
}
