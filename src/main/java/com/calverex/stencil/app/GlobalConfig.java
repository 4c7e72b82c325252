package com.calverex.stencil.app;

import android.app.Application;

import com.calverex.smart.api.start.LauncherApplicationAgent;

/** The vendor UI kit's global settings: the Application and the debug flag. */
public final class GlobalConfig {
    public static boolean DEBUG = false;

    private GlobalConfig() {
    }

    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }
}
