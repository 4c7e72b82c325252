// Stand-in for the vendor module framework's application agent: the Application, its process and the
// activity lifecycle callbacks that modules register.
package com.calverex.smart.api.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LauncherApplicationAgent {

    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private final List<CrossActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private Application application;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Application app) {
        if (application == app) return;
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                for (CrossActivityLifecycleCallback c : callbacks) c.onCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (CrossActivityLifecycleCallback c : callbacks) c.onStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (CrossActivityLifecycleCallback c : callbacks) c.onStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (CrossActivityLifecycleCallback c : callbacks) c.onDestroyed(activity);
            }
        });
    }

    /** The process's current Application (the one given to ThingWrapper.init). */
    public Application getApplication() {
        // Only the main thread follows the process's current Application, read outside this agent's
        // lock. A worker thread (an io start-up task) may run while the next Application is being made,
        // when the current one is still a bare placeholder on the system context: it keeps the attached one.
        Object app = null;
        try {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper())
                app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ignored) {
            // no current application in this process: keep the attached one
        }
        synchronized (this) {
            if (app != null && app != application) attach((Application) app);
            return application;
        }
    }

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        callbacks.add(callback);
    }

    public String getAppName() {
        Application app = getApplication();
        return app == null ? "" : String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }

    public boolean isMainProcess() {
        Application app = getApplication();
        if (app == null) return true;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) return app.getPackageName().equals(info.processName);
        }
        return true;
    }
}
