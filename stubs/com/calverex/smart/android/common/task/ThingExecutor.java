// Stand-in for the vendor common library's shared thread pool.
package com.calverex.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService getThingExecutorService() {
        return executorService;
    }
}
