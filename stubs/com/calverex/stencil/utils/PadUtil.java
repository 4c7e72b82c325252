/*
 * Stand-in for the vendor's tablet check: a screen of 600dp or more on its short side is a pad.
 */
package com.calverex.stencil.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class PadUtil {

    private PadUtil() {
    }

    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Width and height of a popup on a pad: two thirds of the screen's short side, square. */
    public static int[] getPadPopupSizeSpec(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
        return new int[]{side, side};
    }
}
