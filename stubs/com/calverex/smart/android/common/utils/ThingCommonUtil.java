// Stand-in for the vendor SDK's ThingCommonUtil: common helpers (language of the app).
package com.calverex.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }

    public static String getTimeZone() {
        return java.util.TimeZone.getDefault().getID();
    }

    public static String getTimeZoneId() {
        return getTimeZone();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** The country of the app's locale, or the given default when it has none. */
    public static String getCountryCode(Context context, String def) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? def : country;
    }
}
