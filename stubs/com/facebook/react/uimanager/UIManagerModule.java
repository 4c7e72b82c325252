// Stand-in for React Native's UI manager (not served in a version this build can use): runs UI
// blocks on the main thread against the placed native views.
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

public class UIManagerModule {
    private final NativeViewHierarchyManager nativeViewHierarchyManager = new NativeViewHierarchyManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeViewHierarchyManager getNativeViewHierarchyManager() {
        return nativeViewHierarchyManager;
    }

    public void addUIBlock(UIBlock block) {
        mainHandler.post(() -> block.execute(nativeViewHierarchyManager));
    }
}
