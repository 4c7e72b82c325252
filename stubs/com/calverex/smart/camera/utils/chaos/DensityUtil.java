// Stand-in for the vendor camera utility library's density helper: dp to pixels on this screen.
package com.calverex.smart.camera.utils.chaos;

import android.content.res.Resources;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
