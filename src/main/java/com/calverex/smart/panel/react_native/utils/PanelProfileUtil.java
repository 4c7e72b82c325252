package com.calverex.smart.panel.react_native.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/** The screen sizes an RN panel starts with. */
public final class PanelProfileUtil {
    private PanelProfileUtil() {
    }

    /** The whole screen, system bars included; null without a display. */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager == null ? null : manager.getDefaultDisplay();
        if (display == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics;
    }

    /** The app's window area. */
    public static DisplayMetrics getViewDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
