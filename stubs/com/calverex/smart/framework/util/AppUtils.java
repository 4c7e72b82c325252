// Stand-in for the vendor framework's app helpers: the class loader modules load classes with, app labels.
package com.calverex.smart.framework.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }

    /** The label of the installed app with that package name ("" when it is not installed). */
    public static String getApplicationName(android.content.Context context, String packageName) {
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
