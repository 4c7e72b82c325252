// Stand-in for the vendor SDK's ThingCommonUtil: common helpers (language of the app).
package com.calverex.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
