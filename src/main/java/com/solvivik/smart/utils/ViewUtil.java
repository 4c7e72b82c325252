package com.solvivik.smart.utils;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtil {
    private ViewUtil() {
    }

    /** The size a measure spec gives: its size, or 0 when it leaves the size open. */
    public static int measureSize(int measureSpec) {
        return View.MeasureSpec.getMode(measureSpec) == View.MeasureSpec.UNSPECIFIED ? 0 : View.MeasureSpec.getSize(measureSpec);
    }
}
