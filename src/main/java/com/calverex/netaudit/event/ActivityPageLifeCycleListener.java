/*
 * Lifecycle listener that triggers EventInfoCollector's page snapshot, counting activity creations
 * and starts with atomic counters on a lazily built singleton. Only create and start callbacks can
 * trigger collection. Stopping only lowers the start count, and the remaining callbacks do
 * nothing.
 */
package com.calverex.netaudit.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityPageLifeCycleListener implements Application.ActivityLifecycleCallbacks {
    private final AtomicInteger startCount = new AtomicInteger();
    private final AtomicInteger createCount = new AtomicInteger();

    private static class InstanceHolder {
        public static final ActivityPageLifeCycleListener INSTANCE = new ActivityPageLifeCycleListener();
    }

    public static ActivityPageLifeCycleListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ActivityPageLifeCycleListener() {
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // getAndIncrement returns the old value and the create count never goes down, so only the
        // first activity created in the process is collected here.
        if (createCount.getAndIncrement() == 0) {
            EventInfoCollector.getInstance().collectPageInfo(activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Fires when exactly one started activity is already counted: going from 0 to 1 collects
        // nothing, and going from 1 to 2 collects the activity being started.
        if (startCount.getAndIncrement() == 1) {
            EventInfoCollector.getInstance().collectPageInfo(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }


    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startCount.decrementAndGet();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
