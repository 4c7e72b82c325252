/*
 * Runs tasks on one dedicated HandlerThread named "JS-RunningEnv" and also offers a handle on the
 * main looper. The thread is started in the constructor, so tasks can be posted right away;
 * execute runs a task inline when already on that thread and posts it otherwise. After quit nulls
 * the worker handler, execute, postTaskDelayed and removeTask silently do nothing, while
 * postToMainThread still works.
 */
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * @description： 通过handlerthread实现一条线程
 */
public class JSWorkerThread {

    private Handler workerHandler;
    private Handler mainHandler;
    private HandlerThread jsThread = new HandlerThread("JS-" + "RunningEnv", -1);

    public JSWorkerThread() {
        jsThread.start();
        workerHandler = new Handler(jsThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void removeTask(JSWorkerTask runnable) {
        if (runnable != null && null != workerHandler) {
            workerHandler.removeCallbacks(runnable);
        }
    }

    public void execute(JSWorkerTask runnable) {
        if (null == runnable) {
            return;
        }
        try {
            // Comparing thread ids lets a task submitted from the JS thread itself run
            // synchronously, in step with its caller, instead of queuing behind other work.
            if (Thread.currentThread().getId() != jsThread.getId()) {
                if (null != workerHandler) {
                    workerHandler.post(runnable);
                }
            } else {
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postTaskDelayed(JSWorkerTask runnable, int delay) {
        if (null != runnable && null != workerHandler) {
            // The delay is in milliseconds, as Handler.postDelayed expects.
            workerHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Drops the queued and delayed tasks; the thread keeps running for later tasks.
     */
    public void clearTasks() {
        if (null != workerHandler) {
            workerHandler.removeCallbacksAndMessages(null);
        }
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void quit() {
        if (null != workerHandler) {
            workerHandler.removeCallbacksAndMessages(null);
            // Dropping the handler is what turns later submissions into no-ops; quitSafely then
            // lets the looper finish only messages already due.
            workerHandler = null;
        }
        if (null != jsThread) {
            jsThread.quitSafely();
        }
    }
}
