// Stand-in for the vendor app kit's size helper (outside code): dp to pixels on the screen's density.
package com.calverex.smart.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
