/*
 * Large-screen variant of the loading page that keeps the parent's loading, error and retry flow.
 * It overrides setLayoutParams to size the pre-loading layout to a computed area, opts into a
 * custom theme, and has its own startActivity that launches this class with the same extras.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class PanelCallerLoadingHDActivity extends PanelCallerLoadingActivity {


    @Override
    public void setLayoutParams() {
        LinearLayout mLinearLayout = findViewById(R.id.layout_pre_loading);
        int[] into = getSafeAreaSize(this);
        mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(into[0], into[1]));
    }

    @Override
    protected String getPageName() {
        return "PanelCallerLoadingHDActivity";
    }

    /**
     * Takes height as the screen height minus two status bar heights, then width as screen height
     * times that height divided by screen width. Example: 1200x1920 pixels with a 48-pixel bar
     * gives height 1824 and width 1920*1824/1200 = 2918. Returns null when any step throws.
     */
    public static int[] getSafeAreaSize(Context con) {
        int size[] = null;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            dm.setTo(con.getResources().getDisplayMetrics());
            WindowManager win = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
            win.getDefaultDisplay().getMetrics(dm);

            // Screen height without a status bar height at top and bottom
            int height = dm.heightPixels - (getStatusBarHeight(con) * 2);
            int safeWidth = (dm.heightPixels * height) / dm.widthPixels;

            size = new int[]{safeWidth, height};

        } catch (Exception e) {
        }
        return size;
    }

    public static int getStatusBarHeight(Context con) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name, and returns 0 when no such
        // resource exists.
        int resourceId = con.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = con.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void startActivity(Activity activity, Long groupId, String devId) {
        Intent intent = new Intent(activity, PanelCallerLoadingHDActivity.class);
        if (groupId != null) {
            intent.putExtra(GROUP_ID, groupId);
        }
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra(DEV_ID, devId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    @Override
    protected boolean isUseCustomTheme() {
        return true;
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        // Only on API level 26 is the requested orientation reset to unspecified. Both paths
        // return false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return false;
    }
}
