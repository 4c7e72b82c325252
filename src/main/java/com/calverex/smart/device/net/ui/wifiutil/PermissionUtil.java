package com.calverex.smart.device.net.ui.wifiutil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Location checks the Wi-Fi name needs: the phone's location switch and the app's location permission.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** The phone's location is on (GPS or network provider). */
    public static boolean checkSystemGPSLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The app holds fine or coarse location. */
    public static boolean checkOneLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkGpsAndLocationPermission(Context context) {
        return checkSystemGPSLocation(context) && checkOneLocationPermission(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
