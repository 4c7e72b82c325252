// Stand-in for React Native (not served in a version this build can use; the JS engine and bridge are not
// rebuilt): the helper an activity hands its React screen to; it keeps the activity and component name.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return null;
    }

    protected Activity getPlainActivity() {
        return activity;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }
}
