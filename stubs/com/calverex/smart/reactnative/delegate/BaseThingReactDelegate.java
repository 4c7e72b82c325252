// Stand-in for the vendor React Native container (vendor SDK, not in the tree): starts a panel's JS
// app from its host into the panel's root view with the launch options, and passes the back button
// and permission requests on. No JS engine runs: JS handles no back press, so a back press goes
// straight back to the panel's default handler, as React Native does when JS has no handler.
package com.calverex.smart.reactnative.delegate;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

public abstract class BaseThingReactDelegate {
    protected final Activity mActivity;
    protected final ThingReactRootView mRootView;
    protected final Bundle mExtraBundle;
    protected final IThingReactNativeReport mReport;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private PermissionListener permissionListener;

    public BaseThingReactDelegate(Activity activity, ThingReactRootView rootView, Bundle extra,
                                  IThingReactNativeReport report) {
        mActivity = activity;
        mRootView = rootView;
        mExtraBundle = extra;
        mReport = report;
    }

    @Nullable
    protected abstract Bundle getLaunchOptions();

    protected abstract ReactNativeHost getReactNativeHost();

    protected abstract int getReactRootViewColor();

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public void setBackBtnHandler(DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
    }

    /** Starts the host's JS main module in the root view. */
    public void onCreate() {
        loadApp(getReactInstanceManager().getJSMainModuleName());
    }

    /** Starts the JS app [appKey] in the root view. */
    protected void loadApp(String appKey) {
        mRootView.setBackgroundColor(getReactRootViewColor());
        mRootView.startReactApplication(getReactInstanceManager(), appKey, getLaunchOptions());
    }

    /** The panel's activity came to the front, went to the back or ends: the React host is told. */
    public void onResume() {
        getReactInstanceManager().onHostResume(mActivity, backBtnHandler);
    }

    public void onPause() {
        getReactInstanceManager().onHostPause(mActivity);
    }

    public void onDestroy() {
        getReactInstanceManager().onHostDestroy(mActivity);
    }

    public boolean onBackPressed() {
        if (getReactInstanceManager().getCurrentReactContext() == null) {
            return false;
        }
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
        return true;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}
