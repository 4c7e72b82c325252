// Stand-in for React Native's bridge (not served in a version this build can use): a JS function
// handed to a native method, which native code calls back once with its results.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
