/*
 * Gathers device, OS, app and SDK details once, when the object is built, and serves them through
 * getters. The constructor therefore pays every cost up front, including rendering the launcher
 * icon. Most fields are fixed after construction. Theme mode is the exception: it stays null until
 * refreshThemeMode sets it, and it can be refreshed again later.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SystemInfo {
    private final String deviceId;
    private final String systemVersion;
    private final String brand;
    /**
     * Null until refreshThemeMode runs; afterwards holds "dark" or "light".
     */
    private String themeMode;
    private final String channel;
    private String sdkInfo;
    private String appInfo;
    private String appName;
    private String appIcon;


    public SystemInfo(Context context) {
        deviceId = GZLWrapper.INSTANCE.getDeviceId(GZLMiniAppUtil.getContext());
        systemVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        channel = GZLWrapper.INSTANCE.getChannel(context);
        appName = context.getResources().getString(R.string.app_name);
        // Empty string when the icon cannot be loaded or encoded, so this field is never null.
        appIcon = loadAppIconBase64(context);
        sdkInfo = GZLWrapper.INSTANCE.getSdkInfo();
        appInfo = GZLWrapper.INSTANCE.getAppInfo(context, "");
        String appId = String.valueOf(GZLMiniAppUtil.getAppId());
    }

    /**
     * Returns the launcher icon as single-line Base64 PNG text. A BitmapDrawable hands back its
     * own bitmap, and any other drawable is painted onto a new ARGB_8888 bitmap of its intrinsic
     * size. Any exception yields an empty string, including createBitmap rejecting a zero or
     * negative intrinsic size.
     */
    private String loadAppIconBase64(Context context) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            Drawable appIconDrawable = applicationInfo.loadIcon(packageManager);
            Bitmap bitmap;
            if (appIconDrawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) appIconDrawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                // 如果是自适应图标等其他类型的Drawable
                bitmap = Bitmap.createBitmap(appIconDrawable.getIntrinsicWidth(),
                        appIconDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must be set before draw, because a drawable's default bounds are empty
                // and it would paint nothing.
                appIconDrawable.setBounds(0, 0, appIconDrawable.getIntrinsicWidth(), appIconDrawable.getIntrinsicHeight());
                appIconDrawable.draw(canvas);
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // NO_WRAP keeps the Base64 text on one line, with no inserted line breaks.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public String getThemeMode() {
        return themeMode;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getSdkInfo() {
        return sdkInfo;
    }

    /**
     * Must be called before getThemeMode returns anything but null; call it again to pick up a
     * theme change.
     */
    public void refreshThemeMode() {
        this.themeMode = MiniAppThemeUtil.isWrapperEnabled() ? "dark" : "light";
    }
}
