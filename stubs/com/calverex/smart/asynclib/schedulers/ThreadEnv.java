// Stand-in for the vendor async library's thread environments: the main looper (ui) and pools (io, global).
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThreadEnv {

    private static final Scheduler UI = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) { handler.post(runnable); }

        @Override
        public void executeDelay(Runnable runnable, long delayMillis) { handler.postDelayed(runnable, delayMillis); }
    };

    private static final Scheduler IO = pool(Executors.newScheduledThreadPool(2));
    private static final Scheduler GLOBAL = pool(Executors.newScheduledThreadPool(1));

    private ThreadEnv() {
    }

    private static Scheduler pool(ScheduledExecutorService service) {
        return new Scheduler() {
            @Override
            public void execute(Runnable runnable) { service.execute(runnable); }

            @Override
            public void executeDelay(Runnable runnable, long delayMillis) { service.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS); }
        };
    }

    public static Scheduler ui() { return UI; }

    public static Scheduler io() { return IO; }

    public static Scheduler global() { return GLOBAL; }
}
