package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.api.start.LauncherApplicationAgent;

/**
 * Follows the app's activities for the mini-app manager: the launcher's cross-activity events are
 * passed on, a resume is passed on, the app going to the background (no started activity left) is
 * told as onHide, and the last activity being destroyed as onExit.
 */
public class GZLLifecycleListener implements LauncherApplicationAgent.CrossActivityLifecycleCallback,
        Application.ActivityLifecycleCallbacks {

    /** What the mini-app manager does on the app's activity events. */
    public interface GZLLifecycleCallback {
        default void onCreated(Activity activity) {
        }

        default void onStarted(Activity activity) {
        }

        void onActivityResume(Activity activity);

        default void onStopped(Activity activity) {
        }

        default void onDestroyed(Activity activity) {
        }

        void onHide();

        void onExit();
    }

    private GZLLifecycleCallback callback;
    private int started;
    private int alive;

    public void setCallback(GZLLifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreated(Activity activity) {
        if (callback != null) callback.onCreated(activity);
    }

    @Override
    public void onStarted(Activity activity) {
        if (callback != null) callback.onStarted(activity);
    }

    @Override
    public void onStopped(Activity activity) {
        if (callback != null) callback.onStopped(activity);
    }

    @Override
    public void onDestroyed(Activity activity) {
        if (callback != null) callback.onDestroyed(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        alive++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (callback != null) callback.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0 && callback != null) {
            callback.onHide();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (alive > 0 && --alive == 0 && callback != null) {
            callback.onExit();
        }
    }
}
