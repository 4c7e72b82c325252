package com.calverex.smart.activator.ui.kit.constant;

import android.util.Log;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;

/**
 * What the running add-device flow is about: the category and the room the user picked.
 */
public final class ActivatorContext {
    private static CategoryLevelThirdBean targetActivatorCategory;
    /** The room the user chose for the devices being added. */
    public static long mCurrentRoomId;

    private ActivatorContext() {
    }

    public static CategoryLevelThirdBean getTargetActivatorCategory() {
        return targetActivatorCategory;
    }

    public static void setTargetActivatorCategory(CategoryLevelThirdBean category) {
        targetActivatorCategory = category;
    }

    /** Reports the pairing way the user went on with (analytics: logged only). */
    public static void trackData(int configMode) {
        Log.d("ActivatorContext", "config mode " + configMode);
    }
}
