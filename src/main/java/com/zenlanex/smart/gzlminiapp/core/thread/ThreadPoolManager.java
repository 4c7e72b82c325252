/*
 * Holds process-wide executors for background and main-thread work: a ThreadPoolExecutor sized
 * from the CPU count, the shared IO scheduler from ThreadEnv, and a Handler bound to the main
 * looper. All members are static and the constructor is private, so the class is used only through
 * its static methods.
 */
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description： 用于管理线程
 */
public class ThreadPoolManager {
    /**
     * 主线程handler
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    //核数
    private static final int numOfCores = Math.max(3, Runtime.getRuntime().availableProcessors());
    /**
     * At least 3 cores are assumed, so the core size is at least 6 and the maximum at least 12;
     * with 8 processors they are 16 and 32.
     */
    private static final int MAX_CORE_POOL_SIZE = 2 * numOfCores;
    private static final int MAX_POOL_SIZE = 2 * MAX_CORE_POOL_SIZE;
    static {
        GZLLog.info("launch step", "numOfCores=" + numOfCores + ",MAX_CORE_POOL_SIZE=" + MAX_CORE_POOL_SIZE + ",MAX_POOL_SIZE=" + MAX_POOL_SIZE);
    }
    private static final ThreadPoolExecutor executor;

    static {
        // Static initializers run in text order, so the sizes are already computed and logged when
        // the pool is built; idle threads above the core size are kept for 1 second.
        executor = new ThreadPoolExecutor(MAX_CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
    }

    private ThreadPoolManager() {

    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void executeIo(Runnable runnable) {
        ThreadEnv.io().execute(runnable);
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == mainHandler.getLooper().getThread();
    }

    /**
     * 在主线程执行任务，当前已是主线程时直接执行
     *
     * @param run
     */
    @SuppressLint("all")
    public static void runOnMainThread(Runnable run) {
        if (isMainThread()) {
            run.run();
        } else {
            // Posting means the task runs later on the main thread, after the caller has returned.
            mainHandler.post(run);
        }
    }

    /**
     * 向主线程发送任务执行“ms”毫秒后执行任务
     *
     * @param run
     * @param ms
     */
    @SuppressLint("all")
    public static void runOnMainThreadDelayed(Runnable run, long ms) {
        // Always posts, even when called on the main thread, so the task never runs inline.
        mainHandler.postDelayed(run, ms);
    }
}
