// Stand-in for the vendor theme library (outside code, not served): theme colours are the app's colours.
package com.calverex.smart.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ThingTheme {
    public static final ThingTheme INSTANCE = new ThingTheme();

    private ThingTheme() {
    }

    public int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
