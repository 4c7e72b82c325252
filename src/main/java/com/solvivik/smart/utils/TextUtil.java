/*
 * Sets one compound drawable on the left, right or top of a TextView from a resource id, and
 * clears all four sides when the id is 0.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextUtil {
    // 设置左侧显示图标
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setLeftDrawable(Context context, int resId, TextView view) {
        // 0 is the platform's "no resource" id. Clearing removes drawables from every side, not
        // only this one.
        if (resId == 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        // The drawable keeps its intrinsic size. Setting this side also sets the other three sides
        // to null, so any drawable already there is removed.
        Drawable drawable = context.getResources().getDrawable(resId);
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    // 设置右侧显示图标
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setRightDrawable(Context context, int resId, TextView view) {
        if (resId == 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    // 设置顶部显示图标
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setTopDrawable(Context context, int resId, TextView view) {
        if (resId == 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
