/*
 * Static facade over a single lazily created key-value store named "miniapp_global_key". Each
 * method delegates to that shared wrapper.
 */
package com.zenlanex.smart.gzlminiapp.core.db;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;

public class GZLMMKVManager {
    /**
     * Created on first access in getManager and reused afterwards.
     */
    private static IMMKVManagerWrapper manager;

    public static void putString(String key, String value) {
        getManager().set(key, value);
    }

    public static boolean contains(String key) {
        return getManager().contains(key);
    }

    public static Boolean getBoolean(String key) {
        // A missing key reads as false.
        return getManager().getBoolean(key,false);
    }

    public static Boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getManager().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getManager().getInt(key, defaultValue);
    }

    public static String getString(String key) {
        return getManager().getString(key);
    }

    /**
     * GZLMiniAppUtil.getContext must be available by the first call, because it is used to create
     * the store.
     */
    private static IMMKVManagerWrapper getManager() {
        if (manager == null) {
            manager = GZLWrapper.INSTANCE.createMMKVManager(GZLMiniAppUtil.getContext(), "miniapp_global_key");
        }
        return manager;
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return getManager().getString(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getManager().putInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getManager().putBoolean(key, value);
    }

}
