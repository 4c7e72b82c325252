/*
 * Tracks whether the app has any created, started or resumed activities by counting Android
 * activity lifecycle events, and notifies registered listeners only when a count moves from zero
 * to one or back to zero. The single shared instance must receive onCreate with the Application
 * before any counting happens. Each newly created activity is kept weakly as the latest one.
 * Listeners that register after activities already exist get the states reached so far replayed
 * later on the handler's thread, using that latest activity.
 */
package com.calverex.smart.crashcaught;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

class ApplicationAgent {

    private WeakReference<Activity> mWeakActivity;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the instance, which is
     * the thread that first loads this class; replays run there.
     */
    private final Handler sAppHandler = new Handler();

    interface CrossActivityLifecycleCallback {
        void onCreated(@NonNull Activity activity);

        void onStarted(@NonNull Activity activity);

        void onResumed(@NonNull Activity activity);

        void onPaused(@NonNull Activity activity);

        void onStopped(@NonNull Activity activity);

        void onDestroyed(@NonNull Activity activity);
    }

    /**
     * Copy-on-write lets listeners register or unregister while a dispatch loop is iterating,
     * because each loop walks a snapshot.
     */
    private final List<CrossActivityLifecycleCallback> crossActivityLifecycleCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Each count is the number of activities past one lifecycle step but not its reverse:
     * created-not-destroyed, started-not-stopped, resumed-not-paused. With two started activities,
     * stopping one leaves startCount at 1 and dispatches nothing.
     */
    private final AtomicInteger creationCount = new AtomicInteger();
    private final AtomicInteger startCount = new AtomicInteger();
    private final AtomicInteger resumeCount = new AtomicInteger();

    static volatile ApplicationAgent instance = new ApplicationAgent();
    private volatile boolean created = false;

    private ApplicationAgent() {
    }

    void onCreate(@NonNull Application application) {
        // Repeated calls return early, so lifecycle callbacks are registered once and events are
        // not counted twice.
        if (created) {
            return;
        }
        created = true;
        application.registerActivityLifecycleCallbacks(new CrossActivityLifecycleCallbacks());
    }

    private class CrossActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull final Activity activity, Bundle bundle) {
            // Held weakly so a destroyed activity is not kept alive; the replay runnable reads it.
            mWeakActivity = new WeakReference<>(activity);
            // getAndIncrement returns the old value, so only the first activity fires (0 to 1).
            // The count rises even with no listeners, keeping state right for later registrants.
            if (creationCount.getAndIncrement() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onCreated(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(@NotNull Activity activity) {
            if (startCount.getAndIncrement() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onStarted(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(@NotNull Activity activity) {
            if (resumeCount.getAndIncrement() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(@NotNull Activity activity) {
            // decrementAndGet returns the new value, so listeners fire only when the last resumed
            // activity pauses (1 to 0).
            if (resumeCount.decrementAndGet() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onPaused(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(@NotNull Activity activity) {
            if (startCount.decrementAndGet() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onStopped(activity);
                }
            }
        }

        /**
         * Saving state changes no count.
         */
        @Override
        public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NotNull Activity activity) {
            if (creationCount.decrementAndGet() == 0 && !crossActivityLifecycleCallbacks.isEmpty()) {
                for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                    callback.onDestroyed(activity);
                }
            }
        }
    }

    void registerCrossActivityLifecycleCallback(@NonNull final CrossActivityLifecycleCallback callback) {
        // The listener is added before the counts are read.
        crossActivityLifecycleCallbacks.add(callback);
        // Replay the states already reached to a late registrant
        if (creationCount.get() > 0) {
            // Replays are posted in created, started, resumed order, so they arrive in that order.
            // If the weak activity is gone when one runs, that state is skipped.
            sAppHandler.post(new StickCrossRunnable(callback, "onCreated"));
        }
        if (startCount.get() > 0) {
            sAppHandler.post(new StickCrossRunnable(callback, "onStarted"));
        }
        if (resumeCount.get() > 0) {
            sAppHandler.post(new StickCrossRunnable(callback, "onResumed"));
        }
    }

    /**
     * Replays already posted for this listener still run after it is removed.
     */
    void unregisterCrossActivityLifecycleCallback(@NonNull final CrossActivityLifecycleCallback callback) {
        crossActivityLifecycleCallbacks.remove(callback);
    }

    /**
     * One-shot delivery of a single named state to one listener.
     */
    private class StickCrossRunnable implements Runnable {

        private CrossActivityLifecycleCallback callback;
        private String method;

        StickCrossRunnable(@NonNull CrossActivityLifecycleCallback callback, @NonNull String method) {
            this.callback = callback;
            this.method = method;
        }

        @Override
        public void run() {
            if (mWeakActivity != null) {
                Activity activity = mWeakActivity.get();
                if (activity != null && callback != null) {
                    if ("onCreated".equals(method)) {
                        callback.onCreated(activity);
                    } else if ("onStarted".equals(method)) {
                        callback.onStarted(activity);
                    } else if ("onResumed".equals(method)) {
                        callback.onResumed(activity);
                    }
                }
            }
            // Clearing both fields drops the listener reference after delivery; a second run would
            // do nothing.
            callback = null;
            method = null;
        }
    }
}
