package com.jd.chappie.tinker.crash;

import com.jd.chappie.Chappie;
import com.jd.chappie.common.version.PatchErrorCodes;
import com.jd.chappie.storage.PreferenceStore;

/**
 * A crash while a patch is loaded is kept as a failed event of that patch version, then handed to
 * the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            PreferenceStore.addFailedEvent(Chappie.getPatchVersion(), PatchErrorCodes.APP_CRASH);
        } catch (Throwable ignore) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
