// Stand-in for React Native's UI manager (not served in a version this build can use): work run on
// the UI thread with the native views at hand.
package com.facebook.react.uimanager;

public interface UIBlock {
    void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
