package com.calverex.smart.uispecs.component.util;

import android.content.Context;
import android.content.res.Configuration;

/** The screen's orientation and sizes, for the UI kit's views. */
public class DisplayUtil {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
