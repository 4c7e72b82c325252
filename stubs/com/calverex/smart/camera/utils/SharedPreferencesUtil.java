// Stand-in for the vendor camera utility library's preferences (outside code, not served): one
// SharedPreferences file of the app.
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private final SharedPreferences mPrefs;

    public SharedPreferencesUtil(Context context) {
        mPrefs = context.getSharedPreferences("camera_prefs", Context.MODE_PRIVATE);
    }

    /** A preferences file of its own name; a null context means the app's. */
    public SharedPreferencesUtil(Context context, String name) {
        mPrefs = (context != null ? context : AppUtils.getContext()).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public com.calverex.smart.android.camera.sdk.api.ICameraSp getSp() {
        return new com.calverex.smart.android.camera.sdk.api.ICameraSp() {
            @Override
            public int getInt(String key, int defValue) {
                return mPrefs.getInt(key, defValue);
            }

            @Override
            public void putInt(String key, int value) {
                mPrefs.edit().putInt(key, value).apply();
            }
        };
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
