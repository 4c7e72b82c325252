/*
 * Stand-in for the vendor's key-value storage helper: values kept in the "storage_helper" MMKV file
 * (see the MMKV stand-in).
 */
package com.calverex.smart.android.base.database;

import com.tencent.mmkv.MMKV;

public final class StorageHelper {

    private StorageHelper() {
    }

    public static boolean getBooleanValue(String key, boolean def) {
        Object value = MMKV.mmkvWithID("storage_helper").get(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public static void setBooleanValue(String key, boolean value) {
        MMKV.mmkvWithID("storage_helper").put(key, value);
    }
}
