package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Conversions between dp and px on the context's display. */
public final class DPUtils {

    private DPUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * getDisplayMetrics(context).density);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / getDisplayMetrics(context).density);
    }

    public static int px2dp(Context context, float px) {
        return pxToDp(context, px);
    }
}
