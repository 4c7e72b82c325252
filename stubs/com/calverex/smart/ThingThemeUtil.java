// Stand-in for the vendor theme kit's helper (com.calverex.smart.ThingThemeUtil): unit conversion.
package com.calverex.smart;

import android.content.Context;

public final class ThingThemeUtil {
    private ThingThemeUtil() {
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
