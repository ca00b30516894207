// Stand-in for Tinker (com.tencent.tinker, hot-patch engine): the application delegate it is installed with.
package com.tencent.tinker.entry;

import android.app.Application;

public class ApplicationLike {
    private final Application application;

    public ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
