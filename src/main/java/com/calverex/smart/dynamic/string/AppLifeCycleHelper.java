/*
 * Singleton that registers itself with LauncherApplicationAgent as a cross-activity lifecycle
 * callback once init is called; every callback body here is empty, so the registration has no
 * further effect in this code.
 */
package com.calverex.smart.dynamic.string;

import android.app.Activity;

import com.calverex.smart.api.start.LauncherApplicationAgent;

public class AppLifeCycleHelper implements LauncherApplicationAgent.CrossActivityLifecycleCallback {

    private static final class InstanceHolder {
        private static final AppLifeCycleHelper INSTANCE = new AppLifeCycleHelper();
    }

    public static AppLifeCycleHelper getInstance() {
        return AppLifeCycleHelper.InstanceHolder.INSTANCE;
    }

    private static boolean appFirstLaunch = true;

    private AppLifeCycleHelper() {
    }

    /**
     * DynamicStartPipeLine calls this only in the main process, after DynamicResource is set up.
     */
    public void init() {
        LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(this);
    }

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onDestroyed(Activity activity) {

    }
}
