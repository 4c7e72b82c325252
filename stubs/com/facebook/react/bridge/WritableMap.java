// Stand-in for React Native's com.facebook.react.bridge.WritableMap (the engine is not served here):
// a map that native code fills and hands to JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putArray(String key, ReadableArray value);

    void putMap(String key, ReadableMap value);

    void putNull(String key);
}
