// Stand-in for the vendor UI kit's size helpers.
package com.calverex.smart.base.utils;

import android.content.Context;

public final class ThingSizeUtils {
    private ThingSizeUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
