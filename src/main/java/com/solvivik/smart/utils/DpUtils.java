package com.solvivik.smart.utils;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Description px dp sp 转换*/


public class DpUtils {
    private static float density;
    private static float scaledDensity;
    private static float screenWidth;

    /**
     * init must run first, because until then density is 0 and every result is 0. Adding 0.5
     * before the cast rounds positive values, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(float dpVal) {
        return (int) (density * dpVal + 0.5f);
    }

    /**
     * The result stays a float, but the cast truncates it after the 0.5 is added, so it is rounded.
     */
    public static float sp2px(float spVal) {
        return (int) (spVal * scaledDensity + 0.5f);
    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static void init(Application application){
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
    }



}
