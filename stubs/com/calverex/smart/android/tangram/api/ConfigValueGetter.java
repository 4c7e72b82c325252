// Stand-in for the vendor config center's reader of one config path: typed values with defaults.
package com.calverex.smart.android.tangram.api;

public interface ConfigValueGetter {

    interface OnValueChangedListener {
        void onChanged(Object value);
    }

    Object value(String key, Object def, OnValueChangedListener listener);

    <T> T value(String key, T def, TypeWrapper<T> type);

    boolean valueBoolean(String key, boolean def);

    long valueLong(String key, long def);

    int valueInt(String key, int def);

    String valueString(String key, String def);
}
