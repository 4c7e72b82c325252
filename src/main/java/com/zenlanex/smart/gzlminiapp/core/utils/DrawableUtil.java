/*
 * Builds Drawables for mini app screens: it loads images from a mini app's sandbox folder, tints
 * resource icons when the theme wrapper is on, and joins a normal and a highlighted icon into a
 * StateListDrawable. createSelectorDrawable resolves both icon paths through getMiniAppDrawable
 * and returns null if either image is missing.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import java.io.File;

/**
 * @desc: 与Drawable有关的工具类
 */
public class DrawableUtil {

    private static final String TAG = "DrawableUtil";
    /**
     * 给Drawable按颜色上色
     */
    public static void setDrawableTint(Drawable drawable, int color) {
        Drawable tintDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(tintDrawable, color);
    }

    public static Drawable loadDrawableFromFile(Context context, String absFilePath) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and the
        // BitmapDrawable is then built around that null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(absFilePath);
        return new BitmapDrawable(context.getResources(), bitmap);
    }


    /**
     * Returns null when miniApp is null or the file is missing; relativePath is appended as given
     * after the sandbox path and a separator, e.g. sandbox + "/" + "img/tab.png".
     */
    @Nullable
    public static Drawable getMiniAppDrawable(Context context, String relativePath, MiniApp miniApp) {
        if (miniApp == null) {
            return null;
        }
        String iapPath = GZLMiniAppPackage.getSandboxPath(miniApp.getMiniAppInfo()) + File.separator + relativePath;

        File file = new File(iapPath);
        if (!file.exists()) {
            GZLLog.error(TAG, "image file not exist, path: " + iapPath);
            return null;
        }
        return loadDrawableFromFile(context, iapPath);
    }

    public static Drawable getThemedDrawable(Context context, int iconResId) {
        Drawable drawable = context.getResources().getDrawable(iconResId);
        // Tints with the theme color only when the wrapper theme is enabled; otherwise the
        // resource drawable is returned as loaded.
        if (MiniAppThemeUtil.isWrapperEnabled()) {
            // 设置图标着色
            setDrawableTint(drawable, context.getResources().getColor(R.color.wrapper_theme_color_b1_n1));
        }
        return drawable;
    }

    public static Drawable createSelectorDrawable(Context context, String iconPath, String iconHighlightPath, MiniApp miniApp) {
        Drawable drawableNormal = DrawableUtil.getMiniAppDrawable(context, iconPath, miniApp);
        Drawable drawableSelect = DrawableUtil.getMiniAppDrawable(context, iconHighlightPath, miniApp);
        return buildStateListDrawable(drawableNormal, drawableSelect);
    }

    public static Drawable buildStateListDrawable(Drawable drawableNormal, Drawable drawableSelect) {
        if (drawableNormal == null || drawableSelect == null) {
            return null;
        }

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the normal icon shows only
        // when the view is neither selected nor checked, and either state shows the highlighted
        // icon.
        drawable.addState(new int[]{-android.R.attr.state_selected, -android.R.attr.state_checked}, drawableNormal);
        drawable.addState(new int[]{android.R.attr.state_selected}, drawableSelect);
        drawable.addState(new int[]{android.R.attr.state_checked}, drawableSelect);
        return drawable;
    }

}
