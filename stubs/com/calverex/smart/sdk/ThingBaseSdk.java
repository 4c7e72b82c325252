// Stand-in for the vendor SDK's base (outside code, not served): the phone's position, as the last
// location that the platform's location manager knows (0 when it knows none); the app; whether the
// signed-in account is outside mainland China (its phone code is not 86).
package com.calverex.smart.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calverex.smart.android.base.ThingSmartSdk;

public final class ThingBaseSdk {

    /** The SDK's event bus (greenrobot EventBus 2, as ThingSdk's). */
    public static de.greenrobot.event.EventBus getEventBus() {
        return de.greenrobot.event.EventBus.getDefault();
    }

    private ThingBaseSdk() {
    }

    @SuppressLint("MissingPermission")
    private static Location lastLocation() {
        Context app = ThingSmartSdk.getApplication();
        LocationManager manager = app == null ? null : (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public static android.app.Application getApplication() {
        return ThingSmartSdk.getApplication();
    }

    public static boolean isForeignAccount() {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingCloudStore.get().getCurrentUser();
        return user == null || !"86".equals(user.getPhoneCode());
    }

    public static double getLatitude() {
        Location location = lastLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public static double getLongitude() {
        Location location = lastLocation();
        return location == null ? 0 : location.getLongitude();
    }
}
