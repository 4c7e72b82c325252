/*
 * Configures the React Native screen for one panel. It stores the launch options and extras it was
 * built with, takes the JS host from the loader registered for the panel id in the extras, and
 * chooses the root view's background color. Before the base class loads the app, it sets up fonts
 * and turns off right-to-left layout.
 */
package com.calverex.smart.panel.react_native.delegate;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.utils.FontManager;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.view.ThingReactRootView;

import javax.annotation.Nullable;

public class ThingReactNativeDelegate extends BaseThingReactDelegate {

    private final Bundle mLaunchOptions;

    private final Bundle mExtra;

    public ThingReactNativeDelegate(Activity activity,
                                    ThingReactRootView rootView,
                                    Bundle launchOptions,
                                    Bundle extra,
                                    IThingReactNativeReport iThingReactNativeReport) {
        super(activity, rootView, extra, iThingReactNativeReport);
        mLaunchOptions = launchOptions;
        mExtra = extra;
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        return mLaunchOptions;
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // The loader is looked up by the "panel_required_id" extra. If no loader is registered for
        // that id, null is returned instead of a host. A null extras bundle would throw here.
        JsLoaderManager jsLoaderManager = MultiJsLoaderManager.getInstance()
                .getJsLoaderManager(mExtra.getString("panel_required_id"));
        return jsLoaderManager != null ? jsLoaderManager.getReactNativeHost(mActivity.getApplication()) : null;
    }

    @Override
    protected int getReactRootViewColor() {
        // Uses the "react_view_color" extra when present, otherwise the theme color resource.
        return mExtra.getInt("react_view_color",
                ContextCompat.getColor(mActivity, R.color.thing_theme_color_b1));
    }

    @Override
    protected void loadApp(String appKey) {
        // Fonts and the RTL setting are applied before super.loadApp so they are in place when the
        // app starts.
        FontManager.getInstance().initFonts();
        I18nUtil.getInstance().allowRTL(mActivity, false);
        super.loadApp(appKey);
    }
}
