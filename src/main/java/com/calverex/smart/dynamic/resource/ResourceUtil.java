package com.calverex.smart.dynamic.resource;

import android.content.Context;

import java.util.Locale;

/** The locale that the app's resources use now. */
public class ResourceUtil {

    public static Locale getCurrentLocale() {
        Context context = DynamicResource.getAppCtx();
        if (context == null) {
            return Locale.getDefault();
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getCurrentLanguage() {
        return getCurrentLocale().getLanguage();
    }

    public static String getCurrentZone() {
        return getCurrentLocale().getCountry();
    }
}
