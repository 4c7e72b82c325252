package com.calverex.smart.location.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the phone's location is switched on.
 */
public class PermissionUtil {

    public static boolean checkSystemGPSLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
