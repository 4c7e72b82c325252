// Stand-in for the vendor utils' density helper (outside code, not served): dp to pixels.
package com.calverex.smart.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
