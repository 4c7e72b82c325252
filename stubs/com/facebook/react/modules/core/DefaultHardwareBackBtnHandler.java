// Stand-in for React Native's back-button handler (not served in a version this build can use):
// what JS calls back when it does not handle the back button itself.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
