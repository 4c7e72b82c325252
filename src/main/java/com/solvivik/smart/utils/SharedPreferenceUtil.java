/*
 * A singleton stores typed values in one private preferences file named "shareData" and reads them
 * back. The runtime class of the value passed in selects the matching typed getter or putter.
 * setContext must run before any get or put, because both build the preferences from the stored
 * context. Writes go through apply, so put returns without waiting for the value to reach disk.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class SharedPreferenceUtil {
    private Context context;
    private SharedPreferenceUtil() {

    }

    private static SharedPreferenceUtil instance;

    /**
     * Checks for null again inside the class lock, so two threads that both pass the first check
     * still create only one instance.
     */
    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferenceUtil();
                }
            }
        }
        return instance;
    }

    /**
     * data is both the default and the type selector, so it must be non-null. For example,
     * get("k", 0) reads an int and returns 0 when "k" is absent. A type other than the five
     * matched returns data unchanged without reading anything.
     */
    @NonNull
    public <T> T get(String key, T data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shareData", Context.MODE_PRIVATE);
        String simpleName = data.getClass().getSimpleName();
        // If it is integer type
        if ("Integer".equals(simpleName)) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) data));
        } else if ("Boolean".equals(simpleName)) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) data));
        } else if ("Float".equals(simpleName)) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) data));
        } else if ("Long".equals(simpleName)) {
            return (T) Long.valueOf(sharedPreferences.getLong(key, (Long) data));
        } else if ("String".equals(simpleName)) {
            return (T) sharedPreferences.getString(key, (String) data);
        }
        return data;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * value must be non-null because its class is read first. A type other than the five matched
     * adds nothing to the editor, so apply commits an empty edit.
     */
    public void put(String key, Object value) {
        String simpleName = value.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences("shareData", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if ("Integer".equals(simpleName)) {
            edit.putInt(key, (Integer) value);
        } else if ("Boolean".equals(simpleName)) {
            edit.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(simpleName)) {
            edit.putFloat(key, (Float) value);
        } else if ("Long".equals(simpleName)) {
            edit.putLong(key, (Long) value);
        } else if ("String".equals(simpleName)) {
            edit.putString(key, (String) value);
        }
        edit.apply();
    }
}
