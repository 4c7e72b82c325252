// Stand-in for the vendor utility library's widget helper: the screen's size in pixels.
package com.calverex.smart.utils;

import android.content.Context;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
