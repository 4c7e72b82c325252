// Stand-in for the vendor camera UI kit's theme helper: theme 1 is dark, 2 light, after the
// system's night mode.
package com.calverex.smart.camera.base.utils;

import android.content.res.Configuration;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class CameraUIThemeUtils {
    private CameraUIThemeUtils() {
    }

    public static int getCurrentThemeId() {
        int night = ThingHomeSdk.getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 1 : 2;
    }

    /** The camera screens' theme: the app's own (it has no separate dark one). */
    public static int getCurrentThemeResId() {
        return ThingHomeSdk.getApplication().getApplicationInfo().theme;
    }
}
