/*
 * Static facade over a single MMKVManager store, created lazily from the application in
 * MicroContext and named by GLOBAL_KEY. Every getter and setter goes through getMMKVManager, which
 * builds the store on first use, so no setup call is needed. The one-argument getters fall back to
 * false, 0, "" or an empty set when a key is absent, and the overloads that take a default let the
 * caller choose the fallback. reset drops the cached instance so that the next access builds a new
 * one.
 */
package com.calverex.smart.plugin.tunidlvideomanager.utils;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

import java.util.HashSet;

public class VideoMMKVManager {
    /**
     * Cached store, which is null before first access and again after reset.
     */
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
     * The first call creates the store, and later calls return the same instance until reset
     * clears it.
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
        // The default is a new empty HashSet, so an absent key yields an empty set; the result is
        // cast to HashSet for callers.
        return (HashSet) getMMKVManager().getStringSet(key, new HashSet<>());
    }

    public static void remove(String key) {
        getMMKVManager().remove(key);
    }

    /**
     * reset only drops the reference and does not call clear, so the next accessor opens a new
     * MMKVManager under the same GLOBAL_KEY name.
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
     * The store name passed to the MMKVManager constructor, not a key inside the store.
     */
    private static final String GLOBAL_KEY = "GZL_DL_VIDEO_PALYER_PLAY_POSITION";

    public static Boolean getBoolean(String key, boolean defValue) {
        return getMMKVManager().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getMMKVManager().getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getMMKVManager().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getMMKVManager().getLong(key, defValue);
    }

    public static String getString(String key, String def) {
        return getMMKVManager().getString(key, def);
    }

    public static void set(String key, boolean value) {
        getMMKVManager().putBoolean(key, value);
    }

    public static void set(String key, int value) {
        getMMKVManager().putInt(key, value);
    }

    public static void set(String key, float value) {
        getMMKVManager().putFloat(key, value);
    }

    public static void set(String key, long value) {
        getMMKVManager().putLong(key, value);
    }

    public static void set(String key, HashSet<String> hashSet) {
        getMMKVManager().putStringSet(key, hashSet);
    }
}
