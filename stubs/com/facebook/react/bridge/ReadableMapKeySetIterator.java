// Stand-in for React Native's bridge (not served in a version this build can use): the keys of a map that
// JS hands over.
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
