/*
 * Supplies React Native launch options for an activity, using a React host handed in at
 * construction instead of the application's default host. The launching intent's long extra
 * "group_id" is copied into the initial props bundle under the same key, so the JavaScript side
 * knows which group to open.
 */
package com.solvivik.smart.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;

public class LaunchDelegate extends ReactActivityDelegate {

    private ReactNativeHost reactNativeHost;

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        // An intent without "group_id" yields -1, and that value is still passed on, so the
        // JavaScript side must treat -1 as no group.
        long id = getPlainActivity().getIntent().getLongExtra("group_id", -1);

        ReactInstanceManager instanceManager = getReactNativeHost().getReactInstanceManager();
        attachInstanceManager(getPlainActivity(), instanceManager);

        bundle.putLong("group_id", id);
        return bundle;
    }

    private static void attachInstanceManager(Context context, ReactInstanceManager instanceManager) {
    }

    public LaunchDelegate(Activity activity, String mainComponentName, ReactNativeHost reactNativeHost) {
        super(activity, mainComponentName);
        this.reactNativeHost = reactNativeHost;
    }


    /**
     * The base delegate asks this method for its host, so the host given to the constructor serves
     * this activity.
     */
    @Override
    protected ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
