// Stand-in for React Native's bridge (not served in a version this build can use): an array that
// native code fills and hands to JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushMap(ReadableMap value);

    void pushArray(ReadableArray value);

    void pushNull();
}
