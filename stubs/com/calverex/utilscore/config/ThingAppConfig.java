// Stand-in for the vendor utilities' app configuration: the Application and whether it is debuggable.
package com.calverex.utilscore.config;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.calverex.smart.api.MicroContext;

public class ThingAppConfig {

    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    public static boolean isDebug() {
        Application app = getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
