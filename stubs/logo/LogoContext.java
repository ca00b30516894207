// Stand-in for the "logo" device fingerprint SDK (商陆花): keeps the application context it works with.
package logo;

import android.content.Context;

public class LogoContext {
    static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
