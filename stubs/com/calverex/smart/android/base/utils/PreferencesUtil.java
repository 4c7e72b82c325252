// Stand-in for the vendor SDK's global preferences: one SharedPreferences file of the Application.
package com.calverex.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.start.LauncherApplicationAgent;

public final class PreferencesUtil {

    private static final String FILE = "thing_global_preferences";

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        return LauncherApplicationAgent.getInstance().getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) { prefs().edit().putString(key, value).apply(); }

    public static void set(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }

    public static void set(String key, int value) { prefs().edit().putInt(key, value).apply(); }

    public static void set(String key, long value) { prefs().edit().putLong(key, value).apply(); }

    public static String getString(String key) { return prefs().getString(key, null); }

    public static String getString(String key, String def) { return prefs().getString(key, def); }

    public static boolean getBoolean(String key) { return prefs().getBoolean(key, false); }

    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }

    public static int getInt(String key, int def) { return prefs().getInt(key, def); }

    public static long getLong(String key, long def) { return prefs().getLong(key, def); }

    public static void remove(String key) { prefs().edit().remove(key).apply(); }
}
