// Stand-in for the vendor UI library's system bar util (outside code, not served).
package com.calverex.smart.base.utils;

import android.app.Activity;

public final class ThingBarUtils {
    private ThingBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
