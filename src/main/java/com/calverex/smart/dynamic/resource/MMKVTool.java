package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import java.util.Set;

/** The disk store of the downloaded strings: one entry per language. */
class MMKVTool {

    private static final String FILE = "thing_dynamic_strings";
    private static MMKVTool instance;
    private final SharedPreferences prefs;

    private MMKVTool(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static synchronized MMKVTool getInstance() {
        if (instance == null) {
            instance = new MMKVTool(LauncherApplicationAgent.getInstance().getApplication());
        }
        return instance;
    }

    /** Clears the stored strings and lets the next getInstance open the store again. */
    static synchronized void release() {
        if (instance != null) instance.prefs.edit().clear().apply();
        instance = null;
    }

    String[] allKeys() {
        Set<String> keys = prefs.getAll().keySet();
        return keys.toArray(new String[0]);
    }

    String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
