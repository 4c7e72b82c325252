// Stand-in for the vendor camera library's access to the home SDK's data (outside code, not served).
package com.calverex.smart.camera.base;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

public final class HomeDataManagerUtil {
    private HomeDataManagerUtil() {
    }

    public static IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }
}
