// Stand-in for the ijkplayer example helpers' policy request: the player's reporting server is not
// here, so nothing is asked and the callback never hears a policy.
package tv.danmaku.ijk.media.example.utils;

import android.content.Context;

public class HttpsUtil {
    public interface PolicyCallback {
        void getPolicyInfo(StrategyBean strategyBean);
    }

    public HttpsUtil(PolicyCallback callback, Context context) {
    }
}
