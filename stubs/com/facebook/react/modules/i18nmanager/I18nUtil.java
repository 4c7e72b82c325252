// Stand-in for React Native's I18nUtil (not served in a version this build can use): whether JS
// layouts may flip right-to-left, kept in the app's preferences as React Native does.
package com.facebook.react.modules.i18nmanager;

import android.content.Context;

public class I18nUtil {
    private static final I18nUtil INSTANCE = new I18nUtil();
    private static final String PREFS = "com.facebook.react.modules.i18nmanager.I18nUtil";

    public static I18nUtil getInstance() {
        return INSTANCE;
    }

    public void allowRTL(Context context, boolean allowRTL) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("RCTI18nUtil_allowRTL", allowRTL).apply();
    }

}
