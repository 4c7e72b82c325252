// Stand-in for the vendor utilities' app helpers: asks the package manager whether an app is installed.
package com.calverex.smart.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

public class ApplicationUtil {

    public static boolean isAppInstalled(String packageName) {
        Application app = MicroContext.getApplication();
        if (app == null || packageName == null) {
            return false;
        }
        try {
            app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
