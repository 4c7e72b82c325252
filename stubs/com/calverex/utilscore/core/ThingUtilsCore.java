// Stand-in for the vendor utilities' core: the Application that the module framework holds.
package com.calverex.utilscore.core;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public class ThingUtilsCore {

    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
