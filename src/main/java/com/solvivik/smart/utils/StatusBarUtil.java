package com.solvivik.smart.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;
import com.solvivik.smart.common.Constants;
import com.solvivik.tuya.R;

/**
 * Every method configures the activity's status bar through ImmersionBar, and nothing changes
 * until init runs. The "fit" variants pad content below the bar, while the "set" variants let
 * content draw under it.
 */
public class StatusBarUtil {

    /**
     * status bar with the given color resource, content fits below the status bar
     */
    public static void fitStatusBarColor(Activity activity, int color) {
        // The text darkness comes from the shared Constants.statusBarDarkFont as it reads at call
        // time, so changing it later does not restyle bars already set.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .statusBarDarkFont(Constants.statusBarDarkFont, 0.2f)
                .init();
    }

    /**
     * status bar in the toolbar color, content fits below the status bar
     */
    public static void fitToolbarStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.toolbar_bg)
                .statusBarDarkFont(Constants.statusBarDarkFont, 0.2f)
                .init();
    }

    /**
     * status bar with the given color resource, content drawn behind the status bar
     */
    public static void setStatusBarColor(Activity activity, int color) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(color)
                .statusBarDarkFont(Constants.statusBarDarkFont, 0.2f)
                .init();
    }

    /**
     * status bar in the toolbar color, content drawn behind the status bar
     */
    public static void setToolbarStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.toolbar_bg)
                .statusBarDarkFont(Constants.statusBarDarkFont, 0.2f)
                .init();
    }

    /**
     * status bar in the toolbar color with the given text darkness
     */
    public static void setToolbarStatusBarDarkFont(Activity activity,boolean isDark) {
        // isDark overrides Constants.statusBarDarkFont for this call only. The shared flag is left
        // as it is.
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.toolbar_bg)
                .statusBarDarkFont(isDark, 0.2f)
                .init();
    }

    /**
     * status bar was set transparent and the status bar text is light
     */
    public static void setTransparentLightStatusBar(Activity activity) {
        // Light text is forced here whatever Constants.statusBarDarkFont holds.
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    /**
     * status bar was set transparent
     */
    public static void setTransparentStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(Constants.statusBarDarkFont, 0.2f)
                .init();
    }

    /**
     * status bar was set transparent and the status bar text is dark
     */
    public static void setTransparentDarkStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public static void fitToolbarStatusBarDark(Activity activity) {
        // These settings match fitToolbarStatusBar exactly. The text is dark only if
        // Constants.statusBarDarkFont is true.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.toolbar_bg)
                .statusBarDarkFont(Constants.statusBarDarkFont, 0.2f)
                .init();
    }
}
