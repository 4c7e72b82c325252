package com.solvivik.smart.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads the system bar sizes of the device.
 */
public class BarConfig {

    private final int statusBarHeight;

    public BarConfig(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}
