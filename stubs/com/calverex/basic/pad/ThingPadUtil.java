// Stand-in for the vendor pad-layout helper (outside code, not served): the app runs as a phone
// app, so no device is a pad; a pad popup would take two thirds of the screen.
package com.calverex.basic.pad;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ThingPadUtil {
    private ThingPadUtil() {
    }

    public static boolean isPad() {
        return false;
    }

    public static int[] getPadPopupSizeSpec(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels * 2 / 3, metrics.heightPixels * 2 / 3};
    }
}
