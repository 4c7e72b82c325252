package com.calverex.smart.messagepush.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;

/** Whether the app holds the permissions a sport session needs. */
public class PermissionsUtils {

    public static boolean isPermissionExist(String permission) {
        return ContextCompat.checkSelfPermission(MicroContext.getApplication(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Fine or coarse location is granted. */
    public static boolean isGpsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
