package com.calverex.smart.dynamic.resource;

import android.content.Context;

import java.util.Locale;

/** Tells whether the app runs in language debug mode, and the app language chosen there. */
public interface DebugModeManager {

    boolean isDebugMode();

    Locale getAppLocale(Context context);
}
