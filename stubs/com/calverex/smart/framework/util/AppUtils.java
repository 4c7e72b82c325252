// Stand-in for the vendor framework's app helpers: the class loader modules load classes with.
package com.calverex.smart.framework.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }
}
