package com.calverex.smart.camera.uiview.utils;

import android.view.View;

/** Visibility helpers of the camera panels. */
public class ViewUtils {
    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setViewInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
