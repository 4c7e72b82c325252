// Stand-in for the vendor SDK's secure global preferences: a private SharedPreferences file of the Application.
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import java.util.HashSet;
import java.util.Set;

public final class ThingSecurityPreferenceGlobalUtil {

    private static final String FILE = "thing_security_global_preferences";

    private ThingSecurityPreferenceGlobalUtil() {
    }

    private static SharedPreferences prefs() {
        return LauncherApplicationAgent.getInstance().getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) { prefs().edit().putString(key, value).apply(); }

    public static void set(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }

    public static void set(String key, int value) { prefs().edit().putInt(key, value).apply(); }

    public static void set(String key, long value) { prefs().edit().putLong(key, value).apply(); }

    public static void set(String key, Set<String> value) { prefs().edit().putStringSet(key, new HashSet<>(value)).apply(); }

    public static String getString(String key) { return prefs().getString(key, null); }

    public static String getString(String key, String def) { return prefs().getString(key, def); }

    public static boolean getBoolean(String key) { return getBoolean(key, false); }
    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }

    public static int getInt(String key, int def) { return prefs().getInt(key, def); }

    public static long getLong(String key) { return prefs().getLong(key, 0L); }

    public static long getLong(String key, long def) { return prefs().getLong(key, def); }

    /** A copy of the stored set; empty when none is stored. */
    public static HashSet<String> getStringSet(String key) {
        Set<String> set = prefs().getStringSet(key, null);
        return set == null ? new HashSet<>() : new HashSet<>(set);
    }

    public static void remove(String key) { prefs().edit().remove(key).apply(); }
}
