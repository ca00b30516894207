// Stand-in for the selroza network SDK's thread pool (com.selroza.dns): runs tasks on background threads.
package com.selroza.dns;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RealTimeThreadPool {
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
