// Stand-in for the vendor UI kit's colour helper (outside code, not served): a colour string to a colour.
package com.calverex.smart.utils;

import android.graphics.Color;

public final class ThingColorUtils {

    private ThingColorUtils() {
    }

    /** "#RRGGBB" or "#AARRGGBB" (the leading # may be left out) as a colour int. */
    public static int getColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
