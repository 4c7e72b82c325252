/*
 * Groups the executors the app hands work to: a single-thread executor, a three-thread pool
 * returned by getNetworkIO, a 40-thread scheduled pool and an executor that runs tasks on the
 * Android main thread. getInstance creates one shared instance with these defaults on its first
 * call.
 */
package com.solvivik.smart.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.jetbrains.annotations.NotNull;

public class AppExecutors {
    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    private final ScheduledExecutorService scheduledIO;

    private static AppExecutors instance;


    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread, ScheduledExecutorService scheduledIO) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
        this.scheduledIO = scheduledIO;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public ScheduledExecutorService getScheduledIO() {
        return scheduledIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor(), Executors.newScheduledThreadPool(40));
    }


    /**
     * Each task is posted to the main looper's queue, so it runs later on the main thread even
     * when execute is called from that thread.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NotNull Runnable runnable) {
            mainThreadHandler.post(runnable);
        }
    }

    public Executor getNetworkIO() {
        return networkIO;
    }
}
