package com.calverex.smart.location.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The app's package name and launcher icon.
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static Drawable getApplicationIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }
}
