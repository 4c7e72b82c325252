// Stand-in for the vendor app kit's common helpers (only the members the modules call).
package com.calverex.smart.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** The app's version name, or "" when the package can't be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
