package com.zenlanex.smart.gzlminiapp.core.env;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;

/**
 * The process-wide environment of mini apps: the host's system info, the screen and the safe
 * insets, and where the capsule (more / close) button sits.
 */
public class GZLConstantEnv {

    private static final int CAPSULE_WIDTH_DP = 87;
    private static final int CAPSULE_HEIGHT_DP = 32;
    private static final int CAPSULE_MARGIN_DP = 7;

    private static final GZLConstantEnv INSTANCE = new GZLConstantEnv();

    private SystemInfo systemInfo;
    private DeviceInfo deviceInfo;
    private int safeInsetTop;
    private int safeInsetBottom;

    public static GZLConstantEnv getInstance() {
        return INSTANCE;
    }

    /** Reads the environment once; later calls keep the values read first. */
    public synchronized void init(Context context) {
        if (systemInfo == null && context != null) {
            initEnv(context);
        }
    }

    public synchronized void initEnv(Context context) {
        if (context == null) {
            return;
        }
        systemInfo = new SystemInfo(context);
        deviceInfo = new DeviceInfo(context);
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void updateSafeInsets(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets != null) {
            safeInsetTop = DPUtils.pxToDp(activity, insets.getStableInsetTop());
            safeInsetBottom = DPUtils.pxToDp(activity, insets.getStableInsetBottom());
        }
    }

    public int getSafeInsetTop() {
        return safeInsetTop;
    }

    public int getSafeInsetBottom() {
        return safeInsetBottom;
    }

    /** The capsule's rectangle in dp: at the top right, below the status bar on a full-screen page. */
    public CapsuleButtonRect getCapsuleButtonRect(Context context, boolean fullScreen) {
        CapsuleButtonRect rect = new CapsuleButtonRect();
        int screenWidth = DPUtils.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
        int statusBar = fullScreen ? DPUtils.pxToDp(context, StatusBarUtil.getStatusBarHeight(context)) : 0;
        rect.width = CAPSULE_WIDTH_DP;
        rect.height = CAPSULE_HEIGHT_DP;
        rect.right = screenWidth - CAPSULE_MARGIN_DP;
        rect.left = rect.right - rect.width;
        rect.top = statusBar + (44 - CAPSULE_HEIGHT_DP) / 2;
        rect.bottom = rect.top + rect.height;
        return rect;
    }
}
