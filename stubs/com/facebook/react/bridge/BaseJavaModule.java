// Stand-in for React Native's bridge (not served in a version this build can use): the base of
// native modules and view managers.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
    @Override
    public void initialize() {
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
