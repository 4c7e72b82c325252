/*
 * Computes a content size for pad mode from the display's real pixel dimensions and keeps it in a
 * static cache for later calls. It also reports pad mode by delegating to GZLWrapper.
 */
package com.zenlanex.smart.gzlminiapp.core.pad;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GZLPadUtil {

    /**
     * Holds {width, height}. It is recomputed only when null, shorter than two entries or holding
     * a non-positive side. Nothing here clears it, so a valid value is reused on later calls.
     */
    private static int[] cachedPadSize;

    /**
     * Starts from a copy of the resource display metrics and then overwrites the size with the
     * real display size. Before API 17 the size comes from getRawWidth/getRawHeight via
     * reflection. If reflection fails, the copied resource values are kept.
     */
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics orgDisplayMetrics = context.getResources().getDisplayMetrics();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        realDisplayMetrics.setTo(orgDisplayMetrics);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        } else {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                realDisplayMetrics.widthPixels = (Integer) mGetRawW.invoke(display);
                realDisplayMetrics.heightPixels = (Integer) mGetRawH.invoke(display);
            } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return realDisplayMetrics;
    }

    /**
     * 获取平板适配尺寸
     */
    public static int[] getPadSize(Context context) {
        if (cachedPadSize == null || cachedPadSize.length < 2 || cachedPadSize[0] <= 0 || cachedPadSize[1] <= 0) {
            DisplayMetrics displayMetrics = getRealDisplayMetrics(context);
            // Twice the status bar height is taken off the real height.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context) * 2;
            int fullHeight = displayMetrics.heightPixels - statusBarHeight;
            // Width is scaled by the display's height/width ratio using integer division. For
            // example, a 2560x1600 display with a 50px status bar gives fullHeight 1500 and
            // fullWidth 1500*1600/2560 = 937.
            int fullWidth = fullHeight * displayMetrics.heightPixels / displayMetrics.widthPixels;
            cachedPadSize = new int[]{fullWidth, fullHeight};
        }
        return cachedPadSize;
    }

    /**
     * 获取平板模式
     */
    public static boolean isPadMode() {
        return GZLWrapper.INSTANCE.isPad();
    }

}
