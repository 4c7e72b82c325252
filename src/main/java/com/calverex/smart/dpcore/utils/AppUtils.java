package com.calverex.smart.dpcore.utils;

import android.app.Application;

import com.calverex.smart.api.start.LauncherApplicationAgent;

/** The data point core's access to the Application. */
public final class AppUtils {
    private AppUtils() {
    }

    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }
}
