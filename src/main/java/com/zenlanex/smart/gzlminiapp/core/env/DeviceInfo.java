package com.zenlanex.smart.gzlminiapp.core.env;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;

/**
 * Screen values that a page or widget script reads from its constants: screen size in dp, pixel
 * ratio and whether the page covers the status bar.
 */
public class DeviceInfo {
    private final int screenWidth;
    private final int screenHeight;
    private final float pixelRatio;
    private final int statusBarHeight;
    private final boolean fullScreen;
    private final boolean pad;

    public DeviceInfo(Context context) {
        this(context, false, false);
    }

    public DeviceInfo(Context context, boolean fullScreen) {
        this(context, fullScreen, false);
    }

    public DeviceInfo(Context context, boolean fullScreen, boolean pad) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.pixelRatio = metrics.density;
        this.screenWidth = Math.round(metrics.widthPixels / metrics.density);
        this.screenHeight = Math.round(metrics.heightPixels / metrics.density);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = id > 0 ? Math.round(context.getResources().getDimensionPixelSize(id) / metrics.density) : 0;
        this.fullScreen = fullScreen;
        this.pad = pad;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getPixelRatio() {
        return pixelRatio;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPad() {
        return pad;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("screenWidth", screenWidth);
        json.put("screenHeight", screenHeight);
        json.put("pixelRatio", pixelRatio);
        json.put("statusBarHeight", fullScreen ? statusBarHeight : 0);
        json.put("isPad", pad);
        return json;
    }
}
