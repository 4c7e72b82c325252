/*
 * Static checks that report which map and geofence support the app can use. checkIfHasGeoFence
 * picks a vendor by the is_huawei_pkg boolean resource and reports support when that vendor's API
 * key is non-empty. checkIfHasMap picks by account region and the same flag, then reports whether
 * a matching map service is registered in MicroContext.
 */
package com.calverex.smart.map.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.R;
import com.calverex.smart.sdk.ThingBaseSdk;

public class ThingMapUtils {

    public static boolean checkIfHasGeoFence(Context context) {
        boolean is_hw_pkg = ThingBaseSdk.getApplication().getResources().getBoolean(R.bool.is_huawei_pkg);
        L.d("hw_map", "ThingMapUtils checkIfHasGeoFence is_hw_pkg:" + is_hw_pkg);
        if (is_hw_pkg) {
            // Huawei builds read the key from the AGConnect services config.
            AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(MicroContext.getApplication());
            String key = config.getString("client/api_key");
            if (!TextUtils.isEmpty(key)) {
                L.d("hw_map", "ThingMapUtils  is support huawei geofence=");
                return true;
            }
        } else {
            // Other builds read the Google key from manifest meta-data; a missing entry yields
            // null or empty and so false.
            String googleKey = getMetaString("com.google.android.geo.API_KEY", context);
            if (!TextUtils.isEmpty(googleKey)) {
                L.d("hw_map", "ThingMapUtils is support google geofence");
                return true;
            }

        }
        return false;
    }

    public static boolean checkIfHasMap() {
        // Foreign accounts pick Huawei or Google maps by package flag; other accounts use the Amap
        // service.
        if (ThingBaseSdk.isForeignAccount()) {
            //foreign
            boolean is_hw_pkg = ThingBaseSdk.getApplication().getResources().getBoolean(R.bool.is_huawei_pkg);
            L.d("hw_map", "====ThingMapUtils====is_hw_pkg:" + is_hw_pkg);
            if (is_hw_pkg) {
                // A registered service object is the only test; it is not called.
                Object presenter = MicroContext.findServiceByInterface(AbsHWmapService.class.getName());
                return presenter != null;
            } else {
                Object presenter = MicroContext.findServiceByInterface(AbsGoogleMapService.class.getName());
                return presenter != null;
            }

        } else {
            //home land
            Object presenter = MicroContext.findServiceByInterface(AbsAmapService.class.getName());
            return presenter != null;
        }
    }

    public static String getMetaString(String key, Context mContext) {
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the resulting exception is caught
            // and an empty string returned.
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
