/*
 * Stand-in for Tencent MMKV (its AAR loads a native library that the JVM build cannot load): one
 * in-memory key-value file per name, shared by every handle of that name in the process.
 */
package com.tencent.mmkv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {

    private static final Map<String, MMKV> FILES = new ConcurrentHashMap<>();

    final Map<String, Object> values = new ConcurrentHashMap<>();

    private MMKV() {
    }

    public static MMKV mmkvWithID(String id) {
        return FILES.computeIfAbsent(id, k -> new MMKV());
    }

    public String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void removeValueForKey(String key) {
        values.remove(key);
    }

    public void clearAll() {
        values.clear();
    }
}
