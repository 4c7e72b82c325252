// Stand-in for the vendor app kit's common helpers (only the members the modules call).
package com.calverex.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.content.pm.PackageManager;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** The app's version name, or "" when the package can't be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A weekly repeat mask ("1000001", Sunday first) as the short names of its days, e.g. "Sun Sat". */
    public static String getRepeatString(Context context, String loops) {
        String[] names = new java.text.DateFormatSymbols().getShortWeekdays();
        StringBuilder days = new StringBuilder();
        for (int i = 0; loops != null && i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                if (days.length() > 0) days.append(' ');
                days.append(names[java.util.Calendar.SUNDAY + i]);
            }
        }
        return days.toString();
    }

    public static void initSystemBarColor(Activity activity, int color) {
        initSystemBarColor(activity, color, false, true);
    }

    /** Paints the status bar; on a light colour its icons turn dark. */
    public static void initSystemBarColor(Activity activity, int color, boolean fitsSystemWindows, boolean isLightColor) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isLightColor ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
