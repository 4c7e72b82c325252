// Stand-in for React Native's bridge (not served in a version this build can use): the type of a value
// that JS hands over.
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
