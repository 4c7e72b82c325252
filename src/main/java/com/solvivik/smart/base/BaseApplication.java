/*
 * Application base that stores itself in a static field during onCreate so other code can reach it
 * through getInstance. getInstance returns null before onCreate has run.
 */
package com.solvivik.smart.base;

import androidx.multidex.MultiDexApplication;

public abstract class BaseApplication extends MultiDexApplication {
    private static BaseApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }

    public abstract void initSdk();

    public static BaseApplication getInstance() {
        return instance;
    }
}
