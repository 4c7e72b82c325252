// Stand-in for the vendor stencil's global preferences: hands on to the SDK's global preferences file.
package com.calverex.stencil.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

public final class PreferencesGlobalUtil {

    private PreferencesGlobalUtil() {
    }

    public static String getString(String key) {
        return PreferencesUtil.getString(key);
    }

    public static void set(String key, String value) {
        PreferencesUtil.set(key, value);
    }

    public static void set(String key, boolean value) {
        PreferencesUtil.set(key, value);
    }
}
