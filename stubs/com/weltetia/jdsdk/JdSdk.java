// Stand-in for JdSdk (com.weltetia.jdsdk, the in-house SDK base): holds the application.
package com.weltetia.jdsdk;

import android.app.Application;

public class JdSdk {
    private static final JdSdk INSTANCE = new JdSdk();
    private Application application;

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
