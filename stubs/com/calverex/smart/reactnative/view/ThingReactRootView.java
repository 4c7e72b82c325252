// Stand-in for the vendor React Native container (vendor SDK, not in the tree): the view a panel's
// JS app renders into. No JS engine runs here, so it shows the app's name as a placeholder and tells
// its listener that the app is loaded once its React context is set up.
package com.calverex.smart.reactnative.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;

public class ThingReactRootView extends FrameLayout {

    public interface ReactRootViewLoadedListener {
        void onLoaded();
    }

    private ReactRootViewLoadedListener loadedListener;
    private Bundle launchOptions;

    public ThingReactRootView(Context context) {
        super(context);
    }

    public ThingReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReactRootViewLoadedListener(ReactRootViewLoadedListener listener) {
        loadedListener = listener;
    }

    /** Starts the JS app in this view with its launch options. */
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle options) {
        launchOptions = options;
        TextView placeholder = new TextView(getContext());
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText(moduleName);
        removeAllViews();
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // React sets its context up in the background; the app is shown once that is done.
        new Handler(Looper.getMainLooper()).post(() -> {
            manager.createReactContext(getContext());
            if (loadedListener != null) {
                loadedListener.onLoaded();
            }
        });
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}
