// Stand-in for React Native's bridge (not served in a version this build can use): a JS module that
// native code calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
