// Stand-in for bdcodehelper's activity manager (not served here; the app only calls it by its
// obfuscated names): registered as the application's activity-lifecycle callbacks, it keeps the
// activity last resumed and not yet destroyed, which b() returns (null before any).
package com.boredream.bdcodehelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements Application.ActivityLifecycleCallbacks {

    private static final a_2 INSTANCE = new a_2();

    private final List<Activity> stack = new ArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The current activity: the last one resumed (or created) that is still alive. */
    public synchronized Activity b() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private synchronized void top(Activity activity) {
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
