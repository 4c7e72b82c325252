/*
 * Component callback that calls onScreenSizeChanged only when the configuration's screenLayout
 * differs from the value seen on the previous change. Other configuration changes and low-memory
 * events do nothing.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

/**
 * 屏幕大小变化
 */
abstract class ScreenSizeChangeCallback implements ComponentCallbacks {
    private Configuration lastConfig;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The first change only stores the layout, so it never triggers onScreenSizeChanged.
        if (lastConfig == null) {
            lastConfig = new Configuration();
            lastConfig.screenLayout = newConfig.screenLayout;
        }
        if (lastConfig.screenLayout != newConfig.screenLayout) {
            GZLLog.info("ScreenSizeChangeCallback", "onScreenChanged");
             onScreenSizeChanged();
        }
        // Stored after the comparison, so the next change is compared against this one.
        lastConfig.screenLayout = newConfig.screenLayout;

    }

    abstract void onScreenSizeChanged();

    @Override
    public void onLowMemory() {

    }
}
