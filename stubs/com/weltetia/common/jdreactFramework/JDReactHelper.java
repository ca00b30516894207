// Stand-in for the JDReact (React Native) framework's helper: no React engine here, so nothing is set up.
package com.weltetia.common.jdreactFramework;

import android.content.Context;

public class JDReactHelper {
    private static final JDReactHelper INSTANCE = new JDReactHelper();

    public static JDReactHelper newInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
    }

    /** Takes the app's callback (whatever JDReactExtendHelperCallback is); no engine calls it here. */
    public void setJDReactHelperCallback(Object callback) {
    }

    public void setApplicationContext(Context context) {
    }
}
