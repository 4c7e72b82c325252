package com.calverex.smart.plugin.tunidlvideomanager.utils;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

import java.util.HashSet;

/**
 * Static wrapper over a single MMKVManager store named by GLOBAL_KEY. The one-argument getters
 * fall back to fixed defaults: false, 0, 0f, 0L, "" and an empty set.
 */
public class VideoMMKVManager {
    private static MMKVManager mmkv;

    public static void clear() {
        getMMKVManager().clear();
    }

    public static Boolean getBoolean(String key) {
        return getMMKVManager().getBoolean(key, false);
    }

    public static float getFloat(String key) {
        return getMMKVManager().getFloat(key, 0f);
    }

    public static int getInt(String key) {
        return getMMKVManager().getInt(key, 0);
    }

    public static long getLong(String key) {
        return getMMKVManager().getLong(key, 0);
    }

    /**
     * The store is created lazily on first access, without locking. MicroContext.getApplication()
     * must be available by then.
     */
    private static MMKVManager getMMKVManager() {
        if (mmkv == null) {
            mmkv = new MMKVManager(MicroContext.getApplication(), GLOBAL_KEY);
        }
        return mmkv;
    }

    public static String getString(String key) {
        return getMMKVManager().getString(key, "");
    }

    public static HashSet<String> getStringSet(String key) {
        return (HashSet) getMMKVManager().getStringSet(key, new HashSet<>());
    }

    public static void remove(String str) {
        getMMKVManager().remove(str);
    }

    /**
     * Only the cached instance is dropped. The next access builds a new one over the same store
     * name, so stored values survive; clear() is what erases them.
     */
    public static void reset() {
        synchronized (PreferencesUtil.class) {
            mmkv = null;
        }
    }

    public static void set(String key, String value) {
        getMMKVManager().putString(key, value);
    }

    /**
     * This is the store name. Changing it opens a different store, and values saved under the old
     * name stop being read.
     */
    private static final String GLOBAL_KEY = "GZL_DL_VIDEO_PALYER_PLAY_POSITION";

    public static Boolean getBoolean(String key, boolean z) {
        return getMMKVManager().getBoolean(key, z);
    }

    public static float getFloat(String key, float f) {
        return getMMKVManager().getFloat(key, f);
    }

    public static int getInt(String key, int i) {
        return getMMKVManager().getInt(key, i);
    }

    public static long getLong(String str, long j) {
        return getMMKVManager().getLong(str, j);
    }

    public static String getString(String key, String def) {
        return getMMKVManager().getString(key, def);
    }

    public static void set(String key, boolean z) {
        getMMKVManager().putBoolean(key, z);
    }

    public static void set(String key, int i) {
        getMMKVManager().putInt(key, i);
    }

    public static void set(String key, float f) {
        getMMKVManager().putFloat(key, f);
    }

    public static void set(String key, long j) {
        getMMKVManager().putLong(key, j);
    }

    public static void set(String key, HashSet<String> hashSet) {
        getMMKVManager().putStringSet(key, hashSet);
    }
}
