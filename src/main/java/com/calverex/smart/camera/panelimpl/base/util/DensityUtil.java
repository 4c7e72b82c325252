package com.calverex.smart.camera.panelimpl.base.util;

import android.content.res.Resources;

/**
 * dp to pixels on this screen, for the camera panels' layouts.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
