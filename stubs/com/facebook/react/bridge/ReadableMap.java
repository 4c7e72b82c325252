// Stand-in for React Native's bridge (not served in a version this build can use): a JS object handed to
// native code (the bridge that builds one is not rebuilt).
package com.facebook.react.bridge;

public interface ReadableMap {
    ReadableMapKeySetIterator keySetIterator();

    ReadableType getType(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    String getString(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);

    int getInt(String name);

    boolean hasKey(String name);

    /** The map's values in plain Java form: nested maps and arrays as HashMap and ArrayList. */
    java.util.HashMap<String, Object> toHashMap();
}
