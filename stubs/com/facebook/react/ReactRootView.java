// Stand-in for React Native (not served in a version this build can use; the JS engine and bridge are not
// rebuilt): the view a screen's JS app renders into. No JS runs, so it draws nothing; it keeps the app's
// launch options and sets its instance's React context up, as React does in the background.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private Bundle launchOptions;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle options) {
        launchOptions = options;
        new Handler(Looper.getMainLooper()).post(() -> manager.createReactContext(getContext()));
    }

    public void unmountReactApplication() {
        removeAllViews();
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}
