// Stand-in for React Native's bridge (not served in a version this build can use): the answer a
// native method hands back to JS.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
