/*
 * Stand-in for the vendor's MMKV-backed preference manager: typed reads and writes on the MMKV
 * file of the given name (see the MMKV stand-in), with the caller's default when a key is absent.
 */
package com.calverex.smart.android.base.mmkv.manager;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MMKVManager {

    public final MMKV mMMKV;

    public MMKVManager(Context context, String name) {
        mMMKV = MMKV.mmkvWithID(name == null ? "default" : name);
    }

    public MMKVManager(Context context, String name, boolean multiProcess) {
        this(context, name);
    }

    @SuppressWarnings("unchecked")
    private <T> T read(String key, Class<T> type, T def) {
        Object value = mMMKV.get(key);
        return type.isInstance(value) ? (T) value : def;
    }

    public String getString(String key, String def) {
        return read(key, String.class, def);
    }

    public void putString(String key, String value) {
        mMMKV.put(key, value);
    }

    public int getInt(String key, int def) {
        return read(key, Integer.class, def);
    }

    public void putInt(String key, int value) {
        mMMKV.put(key, value);
    }

    public long getLong(String key, long def) {
        return read(key, Long.class, def);
    }

    public void putLong(String key, long value) {
        mMMKV.put(key, value);
    }

    public float getFloat(String key, float def) {
        return read(key, Float.class, def);
    }

    public void putFloat(String key, float value) {
        mMMKV.put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return read(key, Boolean.class, def);
    }

    public void putBoolean(String key, boolean value) {
        mMMKV.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> def) {
        Object value = mMMKV.get(key);
        return value instanceof Set ? (Set<String>) value : def;
    }

    public void putStringSet(String key, Set<String> value) {
        mMMKV.put(key, value);
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> type, T def) {
        return read(key, type, def);
    }

    public boolean putParcelable(String key, Parcelable value) {
        mMMKV.put(key, value);
        return true;
    }

    public boolean contains(String key) {
        return mMMKV.containsKey(key);
    }

    public void remove(String key) {
        mMMKV.removeValueForKey(key);
    }

    public void clear() {
        mMMKV.clearAll();
    }
}
