// Stand-in for React Native's bridge (not served in a version this build can use): a JS array handed to
// native code (the bridge that builds one is not rebuilt).
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);

    /** The array's values in plain Java form: nested maps and arrays as HashMap and ArrayList. */
    java.util.ArrayList<Object> toArrayList();
}
