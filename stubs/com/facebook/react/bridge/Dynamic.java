// Stand-in for React Native's bridge (not served in a version this build can use): a JS value of
// any type handed to a native method.
package com.facebook.react.bridge;

public interface Dynamic {
    ReadableType getType();

    boolean isNull();

    boolean asBoolean();

    double asDouble();

    int asInt();

    String asString();

    ReadableMap asMap();

    ReadableArray asArray();
}
