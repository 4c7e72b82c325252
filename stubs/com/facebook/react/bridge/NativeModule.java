// Stand-in for React Native's bridge (not served in a version this build can use): a native module
// that a package hands to the bridge under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    void onCatalystInstanceDestroy();
}
