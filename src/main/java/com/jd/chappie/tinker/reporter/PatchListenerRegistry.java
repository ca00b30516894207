package com.jd.chappie.tinker.reporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the error codes the patch listeners meet to whoever registered for them.
 */
public class PatchListenerRegistry {
    public interface Listener {
        void onReport(int key);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void report(int key) {
        for (Listener listener : listeners) {
            listener.onReport(key);
        }
    }
}
